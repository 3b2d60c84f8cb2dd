/*
 * Builds a non-cancelable, 300dp-wide dialog that shows a money amount. create leaves the amount
 * and the button listener unset, so callers call setMoney and setStartProfitListener afterwards.
 * Both setters go through getRootView()?., so they silently do nothing if there is no root view.
 */
package app.dialog

import android.content.Context
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.circle.bonus.BaseTipDialog
import app.ui.util.DensityUtils
import com.maishu.happy.R

class RedEnvelopeDialog(context: Context, themResId: Int, layoutResId: Int) :
    BaseTipDialog(context, themResId, layoutResId) {

    enum class MoneyUnit {
        YUAN, JIAO, FEN
    }

    companion object Factory {

        fun create(context: Context): RedEnvelopeDialog {
            val dialog =
                RedEnvelopeDialog(
                    context,
                    R.style.DialogThemeDefalut,
                    R.layout.dialog_red_envelop
                )
            dialog.setCancelable(false)
            dialog.setWidth(DensityUtils.dpToPx(context, 300f))
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }
    }

    fun setMoney(moneyUnit: MoneyUnit, money: Long) {
        // Converts the amount to yuan with a float divide, e.g. FEN with 1234 gives 12.34.
        val moneyDisplay =
            when (moneyUnit) {
                MoneyUnit.YUAN -> money / 1.0f
                MoneyUnit.JIAO -> money / 10.0f
                MoneyUnit.FEN -> money / 100.0f
            }
        // Two decimals plus the unit character, so 12.34 becomes "12.34元", 8 characters.
        val syntex = String.format("%.2f元", moneyDisplay)
        val moneySpannable = SpannableString(syntex)
        // Every character except the last is sized 75 dip, because the true flag means dip. In
        // "12.34元" that is indices 0 to 6.
        moneySpannable.setSpan(AbsoluteSizeSpan(75, true), 0, moneySpannable.length - 1, 0)
        // Only the final unit character is sized 20 dip, so the number stands out against a small
        // suffix.
        moneySpannable.setSpan(
            AbsoluteSizeSpan(20, true),
            moneySpannable.length - 1,
            moneySpannable.length,
            0
        )
        getRootView()?.findViewById<TextView>(R.id.actv_money)?.text = moneySpannable
    }

    fun setStartProfitListener(listener: View.OnClickListener) {
        getRootView()?.findViewById<ImageView>(R.id.aciv_start_profit)?.setOnClickListener(listener)
    }
}
