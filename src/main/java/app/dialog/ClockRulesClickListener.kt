/*
 * Close-button handler for ClockRulesDialog: disables the clicked view, calls dismissTip, and
 * re-enables clicks after delayMillis.
 */
package app.dialog

import android.view.View

class ClockRulesClickListener(
    private val view: View,
    private val delayMillis: Long,
    private val dialog: ClockRulesDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        view.isClickable = false
        dialog.dismissTip()
        view.postDelayed(ClockRulesReEnableTask(view), delayMillis)
    }
}
