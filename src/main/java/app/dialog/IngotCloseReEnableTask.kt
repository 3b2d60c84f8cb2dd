/*
 * Runnable that makes the close view clickable again after the delay.
 */
package app.dialog

import android.view.View

class IngotCloseReEnableTask(private val view: View) : Runnable {

    override fun run() {
        view.isClickable = true
    }
}
