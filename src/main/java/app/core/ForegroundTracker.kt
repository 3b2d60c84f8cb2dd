/*
 * Follows activity lifecycle to tell when the app moves between background and foreground and to
 * drive hot-start splash handling. Started activities are counted. When the count rises from zero
 * on a BaseActivity, the background time is measured and handleForegroundEntry refreshes user
 * state. Except on the first, cold entry, it then records the launch and either shows a hot splash
 * or closes the splash screen. The ForegroundGate companion holds the process-wide state: the
 * visible flag, the started count, the resumed activity name and the cold-launch flag.
 * BaseActivity instances are pushed to ActivityStack on create and removed on destroy.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.base.activity.BaseActivity
import app.ui.util.ToastUtils
import app.process.ActivityStack
import app.process.HotSplashChecker
import app.ui.util.DateUtils
import app.ui.util.SpStore
import app.util2.appViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.lorradex.toolsapp.http.bean.ReBootTimesBean
import com.lorradex.toolsapp.ui.activity.MainActivity
import com.lorradex.toolsapp.ui.activity.SplashActivity

/**
 * 监听 Activity 生命周期，维护前后台与冷启动状态
 */
class ForegroundTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Wall-clock time when the started count last fell to zero; 0 means no background period is
     * pending.
     */
    private var backgroundedAt = 0L
    /**
     * Measured on the next foreground entry: backgrounded at 10 000 ms and started again at 70 000
     * ms gives 60 000; it is 0 when no background stamp exists.
     */
    private var backgroundDuration = 0L
    /**
     * When true, the next foreground entry is skipped once and the flag is cleared.
     */
    private var suppressNextStart = false
    // 用于记录是否需要在 Start 阶段拉起 Splash
    private var splashRequired: Boolean = false

    companion object ForegroundGate {
        /**
         * 记录重启时间
         */
        fun recordRebootTime() {
            // Loads the stored counter, or creates a new instance by reflection if none is stored.
            // The first launch on a new day resets times to 1 and the splash show time to 0;
            // otherwise times is incremented, so a third launch today stores 3.
            val rebootTimesBean = SpStore.getObject(SpKeys.rebootTimeKey, ReBootTimesBean::class.java) ?: ReBootTimesBean::class.java.newInstance()
            if (!DateUtils.isSameDay(rebootTimesBean.recordTime, System.currentTimeMillis())) { //开启时间不同一天
                rebootTimesBean.recordTime = System.currentTimeMillis()
                rebootTimesBean.times = 1
                SpStore.putObject(SpKeys.rebootTimeKey, rebootTimesBean)
                //重置启动页的展示时间
                SpStore.put(SpKeys.splashShowTimeKey, 0L)
            } else {
                rebootTimesBean.times = rebootTimesBean.times + 1
                SpStore.putObject(SpKeys.rebootTimeKey, rebootTimesBean)
            }
        }

        fun isCurrentActivity(activity: Activity?): Boolean {
            return activity != null && activity.localClassName == currentActivityName
        }

        /**
         * 是否未启动过activity
         */
        fun isNoActivityStarted(): Boolean {
            // Uses <= so that a count that has gone below zero still reads as no activity started.
            return startedActivityCount <= 0
        }

        /**
         * 栈顶不是主界面且时长超过30分钟时回到主界面，否则执行function
         *@param activity 保留到的activity
         */
        private fun showAdOrRun(activity: Class<MainActivity>, function: () -> Unit) {
            val activityStack = ActivityStack
            // Returns to the main screen only when the top activity is not MainActivity and
            // sessionDuration is nonzero and above 30 minutes (1 000 × 60 × 30 = 1 800 000 ms);
            // otherwise function runs.
            if (activityStack.topActivity()?.javaClass != MainActivity::class.java
                && sessionDuration != 0L
                && sessionDuration > 1000 * 60 * 30
            ) {
                // Finishes activities down to MainActivity, then navigates through the router to
                // /main/MainActivity with from=main, posted via ToastUtils.post.
                activityStack.finishUntil(activity) {
                    ToastUtils.post {
                        ARouter
                            .getInstance()
                            .build("/main/MainActivity")
                            .withString("from", "main")
                            .navigation()
                    }
                }
            } else {
                function()
            }
        }

        /**
         * 回到主界面并关闭启动页
         * @param activity 当前activity
         */
        fun showSplashFor(activity: Activity) {
            ToastUtils.post {
                showAdOrRun(MainActivity::class.java) {
                    // Only a SplashActivity that is not already finishing is closed; it is removed
                    // from ActivityStack at once instead of waiting for onActivityDestroyed.
                    if (!activity.isFinishing && activity.javaClass == SplashActivity::class.java) {
                        activity.finish()
                        // 从栈中移除
                        ActivityStack.removeActivity(activity)
                    }
                }
            }
        }

        var startedActivityCount = 0

        /**
         * Local class name of the last resumed activity, or null after that activity pauses.
         */
        var currentActivityName: String? = null

        /** 当前APP是否在前台可展示的时长(Ms) */
        var sessionDuration: Long = 0

        /** 应用是否可见：默认冷启动时为false */
        var appVisible: Boolean = false

        //冷启动标志：true，表示刚刚冷起应用
        var coldLaunch: Boolean = true
    }

    private fun handleForegroundEntry(activity: Activity) {
        if (SpStore.getBoolean(SpKeys.agreePrivacyKey, false)) {
            // Refreshes control, user type and login on every foreground entry once privacy is
            // agreed, the cold one included.
            appViewModel.refreshControl()
            appViewModel.syncUserType()
            appViewModel.autoLogin()
        }

        // 启动时只更新配置，不触发展示逻辑
        if (coldLaunch) {
            // The cold entry stops here after clearing the flag, so launch counting and hot-splash
            // logic run only on later returns from background.
            coldLaunch = false
            return
        }

        // 记录启动次数
        recordRebootTime()

        // 判断是否展示热启动开屏
        if (!HotSplashChecker.tryShowHotSplash(activity)) {
            // showSplashFor runs when no hot splash was shown; otherwise splashRequired is set,
            // and it lasts only until the next onActivityStarted resets it.
            showSplashFor(activity)
        } else {
            splashRequired = true
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is BaseActivity) {
            ActivityStack.push(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // 在 Start 阶段重置标志，确保每次前台页面都重新计算
        splashRequired = false

        // A foreground entry needs no activity started yet and a BaseActivity starting; other
        // activities still raise the count below.
        if (startedActivityCount == 0 && activity is BaseActivity) {
            if (backgroundedAt != 0L) {
                backgroundDuration = System.currentTimeMillis() - backgroundedAt
                backgroundedAt = 0L
            } else {
                backgroundDuration = 0L
            }

            if (suppressNextStart) {
                suppressNextStart = false
            } else {
                handleForegroundEntry(activity)
            }
        }
        // Incremented after the check so that the check sees the count from before this start.
        startedActivityCount++
        appVisible = true
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivityName = activity.localClassName
    }

    override fun onActivityPaused(activity: Activity) {
        // Cleared only when it matches, so a pause of some other activity leaves the recorded name
        // alone.
        if (currentActivityName == activity.localClassName) {
            currentActivityName = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Reaching zero marks the app hidden and stamps backgroundedAt for the next foreground
        // entry.
        startedActivityCount--
        if (startedActivityCount == 0) {
            appVisible = false
            backgroundedAt = System.currentTimeMillis()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is BaseActivity) {
            ActivityStack.removeActivity(activity)
        }
    }
}
