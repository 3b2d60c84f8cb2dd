package app.ui.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.Toast
import app.ui.util.ToastUtils.runOnMain as runOnMainThread
import app.ui.util.ToastUtils.runOnMain as runOnUiThread
import app.util2.setVisible as setViewShown

object ToastUtils {

    fun showToast(context: Context?, message: String, toastType: Int = Toast.LENGTH_SHORT) {
        // A null context silently shows nothing.
        if (context == null) {
            return
        }
        runOnMainThread {
            runOnUiThread {
                val mToast = Toast.makeText(context.applicationContext, "", toastType)
                mToast.setText(message)
                // The toast is centered, then shifted down by a quarter of the screen height.
                mToast.setGravity(Gravity.CENTER, 0, DensityUtils.getScreenHeight(context) / 4)
                mToast.show()
            }
        }
    }

    fun show(context: Context?, message: String) = showToast(context, message)

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs at once on the main thread, otherwise posts to it. */
    fun runOnMain(runnable: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable() else mainHandler.post(runnable)
    }

    fun post(runnable: () -> Unit) {
        mainHandler.post(runnable)
    }

    fun runDelayed(delayMillis: Long, runnable: () -> Unit) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    fun postDelayed(delayMillis: Long, runnable: () -> Unit) = runDelayed(delayMillis, runnable)

    /** Runs the block; any exception is printed and swallowed. */
    fun execute(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setVisible(view: View, visible: Boolean) = view.setViewShown(visible)

    fun setViewVisible(view: View, visible: Boolean) = view.setViewShown(visible)

    fun stringOrDefault(value: String?, default: String): String = value ?: default

    fun <T> listOrEmpty(list: List<T>?): List<T> = list ?: emptyList()

    /**
     * Review (audit) mode: on until the audit has passed, i.e. until ControlRepository stored
     * sp_has_audit_pass or the server switched the audit state off with "false".
     */
    fun isAvaialbe(): Boolean =
        !SpStore.getBoolean("sp_has_audit_pass", false) && SpStore.getString("sp_control_state") != "false"

    fun isReviewMode(): Boolean = isAvaialbe()

    /** The review build shows the tool tabs (TabConfig's secondary keys) and the draw feed. */
    fun isDrawFeedEnabled(): Boolean = isAvaialbe()

    /** Read by XmCommonParams.isAdAllowed: ads stay off while in review mode. */
    fun isFastClick(): Boolean = isAvaialbe()
}
