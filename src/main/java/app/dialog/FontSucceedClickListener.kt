package app.dialog

import android.view.View
import app.core.SpKeys
import app.ui.util.SpStore

class FontSucceedClickListener(
    private val view: View,
    private val delayMillis: Long,
    private val dialog: FontSucceedDialog
) : View.OnClickListener {
    /**
     * Records agreePrivacyKey as true. The dialog is dismissed before callback runs, and clicks
     * return after delayMillis.
     */
    override fun onClick(view: View) {
        view.isClickable = false
        SpStore.put(SpKeys.agreePrivacyKey, true)
        dialog.dismiss()
        dialog.callback()
        view.postDelayed(FontSucceedReEnableTask(view), delayMillis)
    }
}
