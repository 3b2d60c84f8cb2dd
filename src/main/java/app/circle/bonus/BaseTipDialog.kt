package app.circle.bonus

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.ui.util.ApplicationHolder

/**
 * Wraps a Dialog whose content is the given layout. The tip dialogs build it in their create
 * functions, fill getRootView(), then show it.
 */
open class BaseTipDialog(context: Context?, themeResId: Int, layoutResID: Int) {

    val dialog: Dialog = Dialog(context ?: ApplicationHolder.context, themeResId)

    private val contentView: View = LayoutInflater.from(dialog.context).inflate(layoutResID, null)

    init {
        dialog.setContentView(contentView)
    }

    fun getRootView(): View = contentView

    fun setCancelable(cancelable: Boolean) {
        dialog.setCancelable(cancelable)
    }

    fun setCanceledOnTouchOutside(cancel: Boolean) {
        dialog.setCanceledOnTouchOutside(cancel)
    }

    /** Width of the dialog window in pixels. */
    fun setWidth(width: Int) {
        dialog.window?.let {
            val params = it.attributes
            params.width = width
            it.attributes = params
        }
    }

    fun show() {
        if (!dialog.isShowing) dialog.show()
    }

    fun dismiss() = dismissDialog()

    fun dismissTip() = dismissDialog()

    open fun dismissDialog() {
        if (dialog.isShowing) dialog.dismiss()
    }

    /** Shows the dialog and returns it. */
    open fun getDialogView(): BaseTipDialog {
        show()
        return this
    }

    /** Shows the dialog; subclasses post their own dismissal. */
    open fun showWithAutoDismiss(): BaseTipDialog {
        show()
        return this
    }
}
