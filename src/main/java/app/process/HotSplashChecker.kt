/*
 * Decides whether a full-screen splash ad may be shown when the app returns to the foreground, and
 * if so opens the splash screen. isAdBootDue takes the first ad_boot entry from the control config
 * and applies the checks in order: ad-free, open interval present, days since install, launch
 * count, daily show limit, then minimum gap. It reads the last show time and today's show count
 * from SpStore, and it writes only the daily count, which it resets to zero on a new day.
 * tryShowHotSplash adds per-activity and lock-screen checks on top of isAdBootDue, then hands
 * navigation to runOnMain.
 */
package app.process

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.text.TextUtils
import app.core.SpKeys
import app.ui.util.ToastUtils.isAvaialbe as isAdFree
import kotlin.collections.orEmpty as nonNullList
import app.util2.toIntOr as parseIntOr
import app.util2.toLongOr as parseLongOr
import app.ui.util.ToastUtils.runOnMain
import app.ui.util.DateUtils
import app.ui.util.PackageInfoUtil
import app.ui.util.SpStore
import app.util2.getControlConfig
import app.util2.getRebootTimes
import com.alibaba.android.arouter.launcher.ARouter
import com.lorradex.toolsapp.http.bean.ControlBean
import kotlin.math.abs

/**
 * 热启动闪屏检查器
 */
object HotSplashChecker {

    /**
     * Marker interface: tryShowHotSplash never opens the splash screen over an activity that
     * implements it.
     */
    interface ExcludedActivity

    /**
     * Returns true while the keyguard (lock screen) is showing, so the splash is not opened behind
     * it.
     */
    private fun isDeviceLocked(application: Context): Boolean {
        val keyguardManager = application.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return keyguardManager.isKeyguardLocked
    }

    /**
     * 判断开屏广告是否应该展示
     */
    fun isAdBootDue(): Boolean {
        //无广告
        if (isAdFree()) return false

        val advBoot = getControlConfig().ad_boot
        // Only the first ad_boot entry is used; a null or empty list falls back to a default bean,
        // which then goes through the same checks.
        val bean = if (!advBoot.nonNullList().isEmpty() && advBoot.nonNullList().size - 1 >= 0) {
            advBoot!![0]
        } else {
            ControlBean.AdvBootBean()
        }

        // A config with no interval set disables the splash entirely, not just the gap check.
        if (TextUtils.isEmpty(bean.open_inerval)) return false

        val days =
            DateUtils.daysBetween(
                PackageInfoUtil.firstInstallTime,
                System.currentTimeMillis()
            )

        // 判断距首次安装的天数是否满足
        if (days < parseIntOr(bean.make_start_days ?: "", 0)) {
            // Example: make_start_days "3" and 2 days since first install gives 2 < 3, so no
            // splash; a missing value parses to 0 and always passes.
            return false
        }

        // 判断启动次数是否满足
        if (getRebootTimes() < parseIntOr(bean.day_show_times ?: "", 0)) {
            return false
        }

        val spStore = SpStore
        val lastShowTime = spStore.getLong(SpKeys.splashShowTimeKey, 0L)
        var showTimes = spStore.getInt(SpKeys.splashDayShowTimesKey, 0)

        // 判断是新的一天，则重置次数
        if (!DateUtils.isToday(lastShowTime)) {
            // The local count is zeroed too, so the limit check below sees the reset value without
            // reading SpStore again.
            showTimes = 0
            spStore.put(SpKeys.splashDayShowTimesKey, 0)
        }

        // 判断展示次数是否达上限
        val dayLaunchTimes = parseIntOr(bean.day_launch_times, 0)
        // A daily limit of 0 means unlimited; with limit 5 and 5 shows already today, the splash
        // is blocked.
        if (dayLaunchTimes != 0 && showTimes >= dayLaunchTimes) {
            return false
        }

        // 判断广告展示间隔
        if (lastShowTime != 0L && abs(lastShowTime - System.currentTimeMillis()) < bean.open_inerval.parseLongOr() * 1000) {
            return false
        }

        return true
    }

    /**
     * 热启动尝试显示闪屏
     */
    fun tryShowHotSplash(activity: Activity): Boolean {
        // Any exception from the checks or from scheduling navigation is printed and treated as
        // "not shown".
        return try {
            if (isAdFree()) return false

            // 判断是否满足开屏广告显示条件
            if (!isAdBootDue()) return false

            //过滤当前的类
            if (activity is HotSplashChecker.ExcludedActivity) return false

            // 如果设备锁屏，则不显示闪屏广告
            val application = activity.applicationContext
            // The application context is enough for the system service lookup, so the activity
            // itself is not passed on.
            if (isDeviceLocked(application)) return false

            // 在主线程中打开闪屏页
            runOnMain {
                // Opens the splash route with HotSplash=true, so the splash screen can tell a warm
                // return from a cold start; transition 0,0 suppresses the enter and exit
                // animations.
                ARouter.getInstance()
                    .build("/main/SplashActivity")
                    .withBoolean("HotSplash", true)
                    .withTransition(0, 0)
                    .navigation()
            }
            // True means navigation was handed to runOnMain, not that the splash screen has
            // already appeared.
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
