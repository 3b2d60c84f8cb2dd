package app.dialog

import android.view.View

class FontSucceedClickListener(
    private val view: View,
    private val delayMillis: Long,
    private val dialog: FontSucceedDialog
) : View.OnClickListener {
    /**
     * The dialog is dismissed before callback runs, and clicks return after delayMillis.
     */
    override fun onClick(view: View) {
        view.isClickable = false
        dialog.dismiss()
        dialog.callback()
        view.postDelayed(FontSucceedReEnableTask(view), delayMillis)
    }
}
