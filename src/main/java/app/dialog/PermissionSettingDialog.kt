/*
 * Shows a dimmed prompt with refuse and allow buttons. Allow asks PermissionHelper for the
 * write-settings permission and passes a result listener that tells permissionCallback whether the
 * result code was RESULT_OK. Either button closes the dialog. initViews must run before loadData,
 * or the button fields stay null and the safe calls attach no listeners.
 */
package app.dialog

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.base.activity.BaseActivity
import app.permission.PermissionHelper
import com.maishu.happy.R

class PermissionSettingDialog(context: Activity?, var permissionCallback: (Boolean) -> Unit) :
    BaseActivityDialog(context) {

    var refuseButton: TextView? = null
    var allowButton: TextView? = null

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getContentView(): Int {
        return R.layout.dialog_permission_setting_layout
    }

    override fun initViews() {
        refuseButton = findViewById(R.id.tv_btn_refuse)
        allowButton = findViewById(R.id.tv_btn_allow)
    }

    override fun bindListeners() {
    }

    override fun loadData() {
        refuseButton?.setOnClickListener {
            dismiss()
        }
        allowButton?.setOnClickListener {
            // The dialog is dismissed right after this request, so the answer arrives later
            // through the listener, not while the dialog is open.
            PermissionHelper.requestWriteSettings(
                activity,
                object : BaseActivity.ActivityResultListener {
                    override fun onResult(
                        activity: BaseActivity,
                        requestCode: Int,
                        resultCode: Int,
                        data: Intent?
                    ) {
                        // Any result code other than RESULT_OK reports false. Refuse never calls
                        // the callback.
                        permissionCallback.invoke(resultCode == Activity.RESULT_OK)
                    }
                })
            dismiss()
        }
    }
}
