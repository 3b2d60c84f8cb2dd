/*
 * Shows an interstitial ad with placement "cp" when the owning lifecycle reaches ON_CREATE. It is
 * gated by the new-user flag and by the first screen_ad entry of the control config. shouldShowAd
 * checks install age, reboot count, a daily cap and a minimum interval. The last show time and
 * today's count come from SpStore; this class writes back only the daily-count reset.
 */
package com.lorradex.toolsapp.util

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlin.collections.orEmpty as listOrEmpty
import app.util2.toIntOr
import app.util2.toLongOr
import app.ui.util.DateUtils
import app.ui.util.PackageInfoUtil
import app.ui.util.SpStore
import ad.endpoints.VideoAdManager
import app.util2.getControlConfig
import app.util2.getRebootTimes
import app.core.SpKeys
import com.lorradex.toolsapp.http.bean.ControlBean
import kotlin.math.abs

/**
 * 插屏广告
 */
class InterstitialAdManager(val activity: Activity) :
    LifecycleObserver {
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        // The flag is set by RedEnvelopManager, so no ad appears until the new-user event has been
        // handled.
        if (!SpStore.getBoolean(SpKeys.newUserEventConsumedKey)) return
        if (!shouldShowAd()) return
        VideoAdManager.showInterstitialAd(activity, "cp")
    }

    private fun shouldShowAd(): Boolean {
        val screenAd = getControlConfig().screen_ad
        // When screen_ad is null or empty, a blank bean is created by reflection; with an empty
        // open_inerval, the check below then returns false.
        val advBootBean: ControlBean.AdvBootBean =
            if (screenAd.listOrEmpty().isNotEmpty() && screenAd.listOrEmpty().size - 1 >= 0) {
                screenAd?.get(0) as ControlBean.AdvBootBean
            } else {
                ControlBean.AdvBootBean::class.java.newInstance()
            }
        // For example, with make_start_days "3" and an install two days old, daysBetween is 2 < 3,
        // so no ad is shown.
        if (TextUtils.isEmpty(advBootBean.open_inerval) || DateUtils.daysBetween(
                PackageInfoUtil.firstInstallTime,
                System.currentTimeMillis()
            ) < toIntOr(
                (advBootBean.make_start_days
                    ?: String::class.java.newInstance()), 0
            ) || getRebootTimes() < toIntOr(
                advBootBean.day_show_times ?: String::class.java.newInstance(), 0
            )
        ) return false
        val sp = SpStore
        val lastShowAdTime: Long = sp.getLong(SpKeys.cpShowTimeKey, 0)
        var dayShowTimes: Int = sp.getInt(SpKeys.cpDayShowTimesKey, 0)
        // The count restarts when the last show was not today, so the cap applies per calendar
        // day.
        if (!DateUtils.isToday(lastShowAdTime)) {
            dayShowTimes = 0
            sp.put(SpKeys.cpDayShowTimesKey, 0)
        }
        val totalShowTimes: Int = toIntOr(advBootBean.day_launch_times, 0)
        // 设置多少次后自动关闭
        if (totalShowTimes != 0 && dayShowTimes >= totalShowTimes) {
            return false
        }
        // 设置间隔时间为0 的时候，表示不需要间隔
        if (lastShowAdTime != 0L && abs(lastShowAdTime - System.currentTimeMillis()) <
            advBootBean.open_inerval.toLongOr() * 1000
        ) {
            return false
        }
        return true
    }


}
