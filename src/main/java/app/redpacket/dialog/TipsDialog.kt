/*
 * Shows a full-screen, non-cancelable tip and closes itself after two seconds, then runs the
 * closed callback.
 */
package app.redpacket.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import app.base.activity.BaseDialog
import app.ui.util.ToastUtils.runDelayed
import com.maishu.happy.R

class TipsDialog(
    context: Context,
    val closed: () -> Unit = {}
) : BaseDialog(context) {

    fun showMessage(msg: String) {
        // An empty message keeps the text already shown; before the layout is set, the lookup is
        // null and nothing changes.
        if (msg.isEmpty()) return
        findViewById<TextView>(R.id.tv_tips)?.text = msg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tips)
        window?.run {
            val attr = attributes
            attr.dimAmount = 0.6f
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr.height = ViewGroup.LayoutParams.MATCH_PARENT
            decorView.setPadding(0, 0, 0, 0)
            attributes = attr
            // This is the dialog's own setCancelable, so the back key cannot close it.
            setCancelable(false)
        }
        showMessage("观看完整视频，可得更多奖励")
        // Dismisses first, so closed runs with the dialog already gone.
        runDelayed(2000) {
            dismiss()
            closed()
        }

    }
}
