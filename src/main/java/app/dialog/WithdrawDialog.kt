/*
 * Withdrawal tip built through create with the default theme, a 300 dp width and no cancel. It
 * fills in the ingot count, an approximate money amount from NumberFormatter.formatAmount, and a
 * colored hint line. It wires the close button to IngotCloseListener and the withdraw button to
 * WithdrawClickListener, each with a one-second click lock.
 */
package app.dialog

import android.content.Context
import android.text.Html
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.circle.bonus.BaseTipDialog
import app.process.NumberFormatter
import app.ui.util.DensityUtils
import com.maishu.happy.R

/**
 * 提现界面
 */
class WithdrawDialog(context: Context?, themeResId: Int, resource: Int) : BaseTipDialog(context, themeResId, resource) {

    /**
     * Font color tags that Html.fromHtml turns into grey text with the threshold amount in a
     * highlight color.
     */
    val richTextHtml: String = "<font color=\"#999999\">·满</font><font color=\"#ff5210\">0.3元</font><font color=\"#999999\">即可无门槛全部提现到微信</font>"

    /**
     * 绑定内容
     */
    private fun bindWithdrawContent(view: View?, num: Long) {

        // Each lookup is null-safe, so a layout missing an id simply skips that part.
        view?.findViewById<View>(R.id.aciv_close)?.let {
            it.setOnClickListener(IngotCloseListener(it, 1000L, this))
        }
        view?.findViewById<AppCompatTextView>(R.id.actv_ingot)?.let {
            it.text = num.toString()
        }
        view?.findViewById<AppCompatTextView>(R.id.actv_ingot_money)?.let {
            // Wraps the formatter output in a fixed prefix and suffix, e.g. an output X becomes
            // "约X元".
            it.text = "约" + NumberFormatter.formatAmount(num) + "元"
        }
        view?.findViewById<AppCompatTextView>(R.id.actv_two)?.let {
            it.text = Html.fromHtml(richTextHtml)
        }
        view?.findViewById<View>(R.id.bt_immediateWithdrawal)?.let {
            it.setOnClickListener(WithdrawClickListener(it, 1000L, this))
        }
    }

    companion object {

        fun create(context: Context, num: Long): WithdrawDialog =
            WithdrawDialog(context, R.style.DialogThemeDefalut, R.layout.dialog_ingot_withdraw_deposit).apply {
                setCancelable(false)
                setWidth(DensityUtils.dpToPx(context, 300f))
                setCanceledOnTouchOutside(false)
                bindWithdrawContent(getRootView(), num)
            }
    }
}
