/*
 * Warning tip for an unmet check-in requirement, built through create with a transparent theme, a
 * 240 dp width and no cancel. The body text and its highlighted part depend on whether sNum is
 * below eNum. The close button uses WarningClickListener with a one-second click lock.
 * showWithAutoDismiss also posts WarningDismissTask, which calls dismissTip one second after the
 * tip is shown.
 */
package app.dialog

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.circle.bonus.BaseTipDialog
import app.ui.util.ApplicationHolder
import app.ui.util.DensityUtils
import com.maishu.happy.R

/**
 * 打卡未达要求提示弹窗
 */
class WarningDialog(context: Context?, themeResId: Int, layoutResID: Int) : BaseTipDialog(context, themeResId, layoutResID) {

    private fun bindWarningContent(view: View, sNum: Int, eNum: Int) {

        view.findViewById<View>(R.id.aciv_close)?.let {
            it.setOnClickListener(WarningClickListener(it, 1000L, this))
        }

        // Below the target, the counts go into the text and the highlight runs from index 11 to
        // the last full-width comma. E.g. sNum 2 and eNum 5 put that comma at index 18, so indices
        // 11 to 17 are colored, ending with "2/5次". The span end is found by search, so counts of
        // any digit length still fit.
        val spanString = if (sNum < eNum) {
            val text = "打卡天数不足，继续努力观看广告${sNum}/${eNum}次，可完成今日打卡"
            SpannableString(text).apply {
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(ApplicationHolder.context, R.color.color_FFD752)),
                    11, text.indexOfLast { it.toString() == "，" }, 33
                )
            }
        } else {
            // With sNum at or above eNum no counts are shown. The fixed text is 19 characters
            // long, so the span 11 to 19 colors everything from index 11 to the end.
            val text = "打卡天数不足，继续努力即可领取奖励哦~"
            SpannableString(text).apply {
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(ApplicationHolder.context, R.color.color_FFD752)),
                    11, 19, 33
                )
            }
        }
        view.findViewById<AppCompatTextView>(R.id.atv_content)?.text = spanString
    }

    /**
     * Adds a one-second dismiss on top of the base behaviour, posted on the root view after the
     * base call returns.
     */
    override fun showWithAutoDismiss(): BaseTipDialog =
        super.showWithAutoDismiss().apply { getRootView().postDelayed(WarningDismissTask(this), 1000L) }

    companion object {
        fun create(context: Context, sNum: Int, eNum: Int): WarningDialog =
            WarningDialog(context, R.style.DialogTransparentTheme, R.layout.dialog_clock_rules_warning).apply {
                setCancelable(false)
                setWidth(DensityUtils.dpToPx(context, 240f))
                setCanceledOnTouchOutside(false)
                bindWarningContent(getRootView(), sNum, eNum)
            }
    }
}
