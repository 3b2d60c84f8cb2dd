/*
 * Builds a non-cancelable, 300dp-wide dialog for a timed box offer and logs its lifecycle through
 * ActionReporter. create wires the close button. Each dismissDialog call reports a CLOSE action,
 * whether it comes from the button or from resetCountdown, and getDialogView reports SHOW only
 * when the underlying dialog is already showing. Callers fill in the remaining chances, the
 * countdown text and the claim-button listener after create.
 */
package app.dialog

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.TextView
import app.circle.bonus.BaseTipDialog
import app.process.ActionReporter
import app.ui.util.DensityUtils
import com.maishu.happy.R
import com.lorradex.toolsapp.widget.ShapeView

class TreasureBoxDialog(context: Context?, themResId: Int, layoutResId: Int) :
    BaseTipDialog(context, themResId, layoutResId) {

    companion object Factory {

        fun create(context: Context): TreasureBoxDialog {
            val dialog =
                TreasureBoxDialog(
                    context,
                    R.style.DialogThemeDefalut,
                    R.layout.dialog_treasure_box
                )
            dialog.setCancelable(false)
            dialog.setWidth(DensityUtils.dpToPx(context, 300f))
            dialog.setCanceledOnTouchOutside(false)
            // Binds against this instance's root view. A null root view means no close listener is
            // set.
            dialog.bindCloseButton(dialog.getRootView())
            return dialog
        }
    }

    private fun bindCloseButton(view: View?) {
        val closeView = view?.findViewById<View>(R.id.aciv_close)
        closeView?.setOnClickListener(CloseClickListener(closeView, 1000, this@TreasureBoxDialog))
    }

    override fun dismissDialog() {
        // The base dismissal runs before the CLOSE report, so the report is sent even if the
        // dialog was not showing.
        super.dismissDialog()
        ActionReporter.reportAction("diamonds_box_dialogue", type = ActionReporter.ActionType.CLOSE)
    }

    override fun getDialogView(): BaseTipDialog {
        val view = super.getDialogView()
        // Checked at call time, so calling this before the dialog is shown sends no SHOW report.
        if (view.dialog.isShowing){
            ActionReporter.reportAction("diamonds_box_dialogue", type = ActionReporter.ActionType.SHOW)
        }

        return view
    }

    /**
     * Returns this so the call can be chained after create. The count fills the %d between two
     * other colored segments.
     */
    fun setChanceCount(count: Int): TreasureBoxDialog {
        val countHtmlNET = String.format("<font color=\"#999999\">仅剩</font><font color=\"#ff5210\">%d</font><font color=\"#999999\">次机会</font>", count)
        val countNET = Html.fromHtml(countHtmlNET)
        getRootView()?.findViewById<TextView>(R.id.actv_chance)?.text = countNET
        return this
    }

    fun setOwnIngotListener(listener: View.OnClickListener) {
        getRootView()?.findViewById<ShapeView>(R.id.bt_immediate_own_ingot)?.setOnClickListener(listener)
    }

    fun setCountdownText(countdown: String) {
        // The countdown string is used as given, followed by "后消失".
        val countdownNET = String.format("%s后消失", countdown)
        getRootView()?.findViewById<TextView>(R.id.actv_time)?.text = countdownNET
    }

    /**
     * The box is gone: the time text is cleared and an open dialog closes with it.
     */
    fun resetCountdown() {
        getRootView().findViewById<TextView>(R.id.actv_time)?.text = ""
        // Goes through the overridden dismissDialog, so closing for an expired box also sends a
        // CLOSE report.
        if (dialog.isShowing) dismissDialog()
    }

    private class CloseClickListener(val target: View, val delayMillis: Long, val dialog: TreasureBoxDialog) : View.OnClickListener {

        override fun onClick(v: View) {
            // Blocks repeat taps for delayMillis (1000 ms from bindCloseButton), then
            // EnableClickRunnable restores the view.
            v.isClickable = false
            dialog.dismissDialog()
            v.postDelayed(EnableClickRunnable(v), delayMillis)
        }

        private class EnableClickRunnable(private val v: View) : Runnable {
            override fun run() {
                v.isClickable = true
            }

        }

    }
}
