/*
 * Runnable that makes the withdraw button clickable again after the delay.
 */
package app.dialog

import android.view.View

class WithdrawReEnableTask(private val view: View) : Runnable {

    override fun run() {
        view.isClickable = true
    }
}
