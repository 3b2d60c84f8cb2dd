package app.util2

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.control.ControlRepository
import app.core.SpKeys
import app.ui.util.SpStore
import com.lorradex.toolsapp.http.bean.ControlBean
import com.lorradex.toolsapp.http.bean.ReBootTimesBean
import com.lorradex.toolsapp.os.App

fun View.doubleClick(duration: Long = 500, click: () -> Unit = {}) {
    setOnClickListener {
        // Clicks are ignored for the given duration (500 ms by default) after each click, so quick
        // repeat taps run click only once.
        it.isClickable = false
        click()
        it.postDelayed({ it.isClickable = true }, duration)
    }
}

/**
 * A stored polling config takes priority over the ViewModel value. If neither exists, a fresh
 * default bean is returned.
 */
fun getControlConfig(): ControlBean {
    val spConfig = SpStore.getObject(SpKeys.getPollingControlKey(), ControlBean::class.java)
    val config = getAppViewModel().controlData.value ?: ControlBean::class.java.newInstance()
    return spConfig ?: (config ?: ControlBean::class.java.newInstance())
}

///调用Viewmodel
fun getAppViewModel(): ControlRepository {
    return App.getAppModel()
}

///获取重启次数
fun getRebootTimes(): Int {
    val rebootConfig = SpStore.getObject("sp_reboot_time", ReBootTimesBean::class.java)
    return (rebootConfig ?: ReBootTimesBean::class.java.newInstance()).times
}

fun Activity?.isActivityAlive(): Boolean {
    if (this == null) return false
    if (this is FragmentActivity) {
        // For a FragmentActivity, a destroyed fragment manager also counts as not alive.
        return supportFragmentManager?.isDestroyed != true && !isFinishing && !isDestroyed
    } else {
        return !isFinishing && !isDestroyed
    }
}
