package app.ui.util

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import app.ext.runOnMainThread
import app.ext.runOnUiThread

object ToastUtils {

    fun showToast(context: Context?, message: String, toastType: Int = Toast.LENGTH_SHORT) {
        // A null context silently shows nothing.
        if (context == null) {
            return
        }
        runOnMainThread {
            runOnUiThread {
                val mToast = Toast.makeText(context.applicationContext, null, toastType)
                mToast.setText(message)
                // The toast is centered, then shifted down by a quarter of the screen height.
                mToast.setGravity(Gravity.CENTER, 0, ScreenUtils.getScreenHeight(context) / 4)
                mToast.show()
            }
        }
    }

}
