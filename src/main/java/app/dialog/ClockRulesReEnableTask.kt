/*
 * Runnable posted after a click that makes the view clickable again.
 */
package app.dialog

import android.view.View

class ClockRulesReEnableTask(private val view: View) : Runnable {

    override fun run() {
        view.isClickable = true
    }
}
