/*
 * Close handler for WithdrawDialog: disables the clicked view, calls dismissTip, and posts
 * IngotCloseReEnableTask to restore clicks after delayMillis.
 */
package app.dialog

import android.view.View

/**
 * 关闭点击监听
 */
class IngotCloseListener(
    private val view: View,
    private val delayMillis: Long,
    private val dialog: WithdrawDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        view.isClickable = false
        dialog.dismissTip()
        view.postDelayed(IngotCloseReEnableTask(view), delayMillis)
    }
}
