/*
 * Withdraw-button handler for WithdrawDialog: disables the view, shows a fixed toast, calls
 * dismissTip, and re-enables clicks after delayMillis.
 */
package app.dialog

import android.view.View
import app.ui.util.ToastUtils
import app.ui.util.ApplicationHolder

class WithdrawClickListener(
    private val view: View,
    private val delayMillis: Long,
    private val dialog: WithdrawDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        view.isClickable = false
        ToastUtils.showToast(ApplicationHolder.context, "跳转提现界面")
        dialog.dismissTip()
        view.postDelayed(WithdrawReEnableTask(view), delayMillis)
    }
}
