/*
 * Success dialog shown after a font scale is applied, dimmed by half and not cancelable. Its width
 * fills the screen minus 10% padding on each side. Its iKnow button uses FontSucceedClickListener,
 * which dismisses the dialog, runs callback and locks clicks for one second.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import app.base.activity.BaseDialog
import app.ui.util.DensityUtils as ScreenUtils
import com.maishu.happy.R

class FontSucceedDialog(context: Context, val callback: () -> Unit) : BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.font_set_succeed_dialog)
        window?.let {
            val layoutParams = it.attributes
            layoutParams.dimAmount = 0.5f
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            val screenWidth = ScreenUtils.getScreenWidth(context)
            // E.g. a 1080 px screen gives 108 px padding on each side and leaves 864 px for
            // content.
            val horizontalPadding = (screenWidth * 0.1).toInt()
            it.decorView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
            it.attributes = layoutParams
            setCancelable(false)
        }
        bindKnowButton()
    }

    private fun bindKnowButton() {
        // If the layout has no iKnow view, no handler is attached.
        findViewById<TextView>(R.id.iKnow)?.let {
            it.setOnClickListener(FontSucceedClickListener(it, 1000L, this))
        }
    }
}
