/*
 * Rules tip dialog built through create, which sets a fixed theme and layout, a 300 dp width, and
 * turns off both back-key and outside-touch cancel. It then wires the root view's close button to
 * ClockRulesClickListener with a one-second click lock.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.circle.bonus.BaseTipDialog
import app.ui.util.DensityUtils
import com.maishu.happy.R

/**
 * 打卡规则弹窗
 */
class ClockRulesDialog(context: Context?, themeResId: Int, layoutResID: Int) : BaseTipDialog(context, themeResId, layoutResID) {

    /**
     * If the view or its close button is missing, no handler is set.
     */
    private fun bindCloseButton(view: View?) {
        view?.findViewById<View>(R.id.aciv_close)?.let {
            it.setOnClickListener(ClockRulesClickListener(it, 1000L, this))
        }
    }

    companion object {
        fun create(context: Context): ClockRulesDialog =
            ClockRulesDialog(context, R.style.DialogThemeDefalut, R.layout.dialog_clock_rules).apply {
                setCancelable(false)
                setWidth(DensityUtils.dpToPx(context, 300f))
                setCanceledOnTouchOutside(false)
                bindCloseButton(getRootView())
            }
    }
}
