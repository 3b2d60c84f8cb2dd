/*
 * Builds a non-cancelable, 300dp-wide tip dialog that reports a day count and an amount. Use
 * create to build it, because populateViews is private and is the only place that fills the text
 * and binds the buttons. The close button only dismisses the dialog. The continue button first
 * posts the string event "tab_video" on the default EventBus and then dismisses. Both buttons make
 * their view unclickable and post a runnable that makes it clickable again after the given delay,
 * so a burst of taps acts only once.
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
import org.greenrobot.eventbus.EventBus

class PunchCardTipsDialog(context: Context?, themResId: Int, layoutResId: Int) :
    BaseTipDialog(context, themResId, layoutResId) {

    companion object Factory {

        fun create(context: Context, day: Int, num: Long): PunchCardTipsDialog {
            val dialog =
                PunchCardTipsDialog(
                    context,
                    R.style.DialogThemeDefalut,
                    R.layout.dialog_punch_card_tips
                )
            dialog.setCancelable(false)
            dialog.setWidth(DensityUtils.dpToPx(context, 300f))
            dialog.setCanceledOnTouchOutside(false)
            val view = dialog.getRootView()
            // Runs after the root view is fetched, so the views found inside belong to this dialog
            // instance.
            dialog.populateViews(view, day, num)
            return dialog
        }

        private class CloseClickListener(val target: View, val delayMillis: Long, val dialog: PunchCardTipsDialog) : View.OnClickListener {

            override fun onClick(v: View) {
                // Switched off before dismissing, so a second tap during the delay does nothing.
                v.isClickable = false
                dialog.dismissDialog()
                // postDelayed runs the runnable on the view's own message queue after delayMillis,
                // here 1000 ms.
                v.postDelayed(EnableClickRunnable(v), delayMillis)
            }

            class EnableClickRunnable(private val v: View) : Runnable {

                override fun run() {
                    v.isClickable = true
                }
            }

        }

        private class ContinueClickListener(val target: View, val delayMillis: Long, val dialog: PunchCardTipsDialog) : View.OnClickListener {

            override fun onClick(v: View) {
                v.isClickable = false
                // Posted before dismissal, so subscribers receive the event while the dialog is
                // still closing.
                EventBus.getDefault().post("tab_video")
                dialog.dismissDialog()
                v.postDelayed(EnableContinueRunnable(v), delayMillis)
            }

            class EnableContinueRunnable(private val v: View) : Runnable {

                override fun run() {
                    v.isClickable = true
                }
            }
        }

    }

    private fun populateViews(view: View, day: Int, num: Long) {

        val closeView = view.findViewById<View>(R.id.aciv_close)
        closeView?.setOnClickListener(CloseClickListener(closeView, 1000, this))
        // %d takes the day count, so day 3 gives a title with 3 in a separate font color between
        // the two other segments.
        val titleFormat = "<font color=\"#222222\">恭喜获得</font><font color=\"#ff5210\">%d</font><font color=\"#222222\">日打卡红包</font>"
        val title = String.format(titleFormat, day)
        val titleView = view.findViewById<AppCompatTextView>(R.id.actv_title)
        // Html.fromHtml turns the font tags into colored spans instead of showing them as literal
        // text.
        titleView.text = Html.fromHtml(title)
        // 收益
        val tool = view.findViewById<AppCompatTextView>(R.id.actv_ingot)
        // Prefixes "+" and appends "元" to whatever NumberFormatter returns for num.
        tool.text = "+" + NumberFormatter.formatAmount(num) + "元"
        val btn = view.findViewById<View>(R.id.bt_continueToMakeMoney)
        btn.setOnClickListener(ContinueClickListener(btn, 1000, this))
    }

}
