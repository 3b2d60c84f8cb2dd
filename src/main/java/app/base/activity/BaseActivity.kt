/*
 * Routes activity results to listeners keyed by request code. launchForResult registers a listener
 * and then starts the activity, and onActivityResult finds that code, calls the listener once and
 * removes it. onCreate and initStatusBar adjust the status bar through StatusBarUtil.
 */
package app.base.activity

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.FragmentActivity
import com.lorradex.libcore.util.StatusBarUtil

open class BaseActivity : FragmentActivity() {
    /**
     * Created on the first registration; while it is null, lookups and removals do nothing.
     */
    private var listeners: SparseArray<ActivityResultListener>? = null

    /**
     * 监听所有 OnActivityResult
     * @param requestCode Int
     * @param resultCode Int
     * @param data Intent?
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        listeners?.let {
            val listener: ActivityResultListener? = it[requestCode]
            if (listener != null) {
                listener.onResult(this, requestCode, resultCode, data)
                // The listener is removed right after it fires, so a later result with the same
                // code reaches no listener unless one is registered again.
                removeResultListener(requestCode)
            }
        }
        // Runs whether or not a listener matched, so fragments still receive their own results.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * create
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        StatusBarUtil.setStatusBarDarkTheme(this, true)
    }

    /**
     * 注册下页面回调
     * @param requestCode Int
     * @param listener ActivityResultListener?
     */
    open fun registerResultListener(requestCode: Int, listener: ActivityResultListener?) {
        if (null == listeners) {
            listeners = SparseArray()
        }
        // A second registration for the same code replaces the first one.
        listeners!!.put(requestCode, listener)
    }

    /**
     * 移除下页面回调
     * @param requestCode Int
     */
    open fun removeResultListener(requestCode: Int) {
        listeners?.remove(requestCode)
    }

    /**
     * 初始化状态栏, 状态栏占用页面, 然后矫正下状态栏字体颜色
     */
    open fun initStatusBar() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        StatusBarUtil.setStatusBarDarkTheme(this, true)
    }

    /**
     * 统一处理 startActivityForResult
     * @param intent - 启动下页面Intent
     * @param requestCode - 请求码
     * @param listener - 注册用户的ActivityResultListener，实现onResult()方法
     */
    fun launchForResult(intent: Intent, requestCode: Int, listener: ActivityResultListener) {
        // The listener is registered before the activity starts, so it is in place when the result
        // arrives.
        registerResultListener(requestCode, listener)
        startActivityForResult(intent, requestCode)
    }

    interface ActivityResultListener {
        fun onResult(
                activity: BaseActivity,
                requestCode: Int,
                resultCode: Int,
                data: Intent?
        )
    }
}
