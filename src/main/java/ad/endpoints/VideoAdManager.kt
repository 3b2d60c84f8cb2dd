/*
 * Requests and shows interstitial and rewarded video ads through the manager returned by
 * AdSdkFacade.getAdManager(). Rewarded loads share three volatile flags that coordinate one
 * request at a time with a 6-second timer. A load sets loading, clears enabled and takes a new
 * loadId. Then either the SDK callback or the timer settles the request first. When a creative
 * arrives, it is handled on the UI thread. A TipsDialog is shown whose action calls tryShow, and
 * the show outcome is reported to RewardVideoListener.
 */
package ad.endpoints

import android.app.Activity
import ad.mediation.request.AdConfig
import ad.mediation.request.AdCreative
import ad.mediation.request.AdError
import ad.mediation.request.AdException
import ad.mediation.request.AdMaterial
import ad.mediation.request.AdType
import ad.mediation.request.RewardAdBase
import ad.sdk.callback.AdInteractionCallback
import ad.sdk.callback.AdLoadCallback
import ad.sdk.callback.AdLoadListener
import app.core.SpKeys
import app.process.Logger
import app.redpacket.dialog.TipsDialog
import app.sdk.config.AdSdkFacade
import app.ui.util.DensityUtils
import app.ui.util.SpStore
import app.ui.util.ToastUtils
import app.util2.CommonUtils
import app.util2.isActivityAlive

object VideoAdManager {

    /**
     * Receives the results of loadRewardVideo. onLoadSuccess gets the creative's ecpmLevel, and
     * onRewardResult reports whether playback counted as complete.
     */
    interface RewardVideoListener {
        fun onRewardResult(isReward: Boolean)
        fun onLoadSuccess(ecpm: String? = "")
        fun onTimeout()
        fun onLoadFailed()
        fun onShowFailed()
    }

    /**
     * Set false when a rewarded load starts and true only by that load's timeout, so accept reads
     * true as "timer already fired" and drops the creative.
     */
    @Volatile
    private var enabled: Boolean = true
    /**
     * Blocks a second rewarded request while one is pending. It is cleared by the timeout, by
     * onError or when a creative is handled.
     */
    @Volatile
    private var loading: Boolean = false
    /**
     * Lets a timer tell whether its request is still the latest. For example, request 1 ends,
     * request 2 makes loadId 2, then request 1's timer fires with currentId 1 and does nothing.
     */
    @Volatile
    private var loadId: Int = 0

    fun showInterstitialAd(activity: Activity?, pgType: String) {
        if(activity == null) return
        val adService = AdSdkFacade.getAdManager()
        val config = AdConfig()
        config.adUnitId = pgType
        config.isAllowCache = true
        // The slot width is the screen width minus 70dp in pixels. For example, 1080 px at density
        // 3 gives 1080 - 210 = 870.
        config.slotType = DensityUtils.getScreenWidth(
            activity
        ) - DensityUtils.dpToPx(
            activity, 70f
        )
        config.putExtra(
            "gametype", pgType
        )
        val callback = object : AdLoadCallback<AdMaterial> {
            override fun onError(error: AdError?) {
                Logger.error("interstitial", "onError")
            }

            // Returns true only when the material was handed to the activity for display, and
            // false for null material or a dead activity.
            override fun accept(material: AdMaterial?): Boolean {
                material?.let {
                    if (activity.isActivityAlive()) {
                        material.showRewardAd(activity, object : AdInteractionCallback {
                            override fun onAdClose() {
                                Logger.error("interstitial", "onAdClose")
                            }

                            override fun onAdClick() {
                                Logger.error("interstitial", "onAdClick")
                            }

                            override fun onAdShow() {
                                Logger.error("interstitial", "onAdShow")
                            }
                        })
                        // Reads the daily count before storing count + 1 together with the current
                        // time as the last interstitial show time.
                        val count =
                            SpStore.getInt(SpKeys.cpDayShowTimesKey, 0)
                        SpStore.put(
                            SpKeys.cpShowTimeKey, System.currentTimeMillis()
                        )
                        SpStore.put(
                            SpKeys.cpDayShowTimesKey, count + 1
                        )
                        return true
                    }
                }
                return false
            }
        }
        adService.loadInterstitial(config, callback)
    }

    /**
     * Warms the cache for the "video" unit with a null callback, so nothing is shown. It is
     * skipped when the manager is null.
     */
    fun preloadVideoAd() {
        val adService = AdSdkFacade.getAdManager()
        adService?.let {
            val config = AdConfig()
            config.adUnitId = AdConfigHolder.TYPE_VIDEO
            config.isAllowCache = true
            config.putExtra(
                "gametype", AdConfigHolder.TYPE_ZQ_VIDEO
            )
            adService.loadFeed(config, null)
        }
    }

    /**
     * After 6000 ms this always invokes the callback with true. Each rewarded load decides for
     * itself whether the timer still matters.
     */
    private fun startTimeout(isTimeout: (Boolean) -> Unit = {}) {
        CommonUtils.delay(
            6000, runnable = { isTimeout(true) }
        )
    }

    @Synchronized
    fun loadRewardVideo(
        activity: Activity?, gameType: String?, listener: RewardVideoListener?
    ) {
        if (gameType.isNullOrEmpty() || activity == null) return
        if (loading) {
            ToastUtils.showToast(activity, "视频正在赶来的路上，请稍后再试～")
            return
        }
        loading = true
        enabled = false
        val currentId = ++loadId
        startTimeout { isTimeout ->//启动一个计时器
            if (loading && currentId == loadId) {
                Logger.error("video", "触发计时器，激励视频超时了")
                enabled = true
                loading = false
                listener?.onTimeout()
            }
        }
        val adService = AdSdkFacade.getAdManager()
        val config = AdConfig()
        config.adUnitId = AdConfigHolder.TYPE_VIDEO
        config.isAllowCache = true
        config.putExtra(
            "gametype", gameType
        )
        val callback = object : AdLoadCallback<AdCreative> {
            override fun onError(error: AdError?) {
                Logger.error("video", "激励视频广告请求失败")
                // Clears loading so the user can retry. The timer then sees loading false and
                // stays silent.
                enabled = false
                loading = false
                listener?.onLoadFailed()
            }

            override fun accept(creative: AdCreative?): Boolean {
                // The handling is posted to the main thread, so accept returns before it runs.
                activity.runOnUiThread {
                    if (enabled) {
                        Logger.error("video", "激励视频超时了")
                        //判读有没有超时
                        return@runOnUiThread
                    }
                    loading = false
                    if (activity.isActivityAlive()) {
                        Logger.error("video", "激励视频广告请求成功")
                        // ecpmLevel is read here and passed to onLoadSuccess once the dialog is
                        // shown.
                        val ecpmLevel = (creative as RewardAdBase).ecpmLevel
                        Logger.error("video", "调用激励视频广告展现")
                        //加载成功之后，弹出一个准备奖励的dialog
                        TipsDialog(activity) {
                            //调用展示
                            creative?.tryShow(
                                activity, object :
                                    AdLoadListener {
                                    // Despite its name, this callback is treated as a display
                                    // failure. It clears loading and reports onShowFailed.
                                    override fun onAdLoaded(error: AdException?) {
                                        loading = false
                                        Logger.error("video", "激励视频广告渲染失败")
                                        listener?.onShowFailed()
                                    }

                                    // A result whose isVideo() is true counts as a full view. Null
                                    // or any other result reports false.
                                    override fun onAdFailed(result: AdType?) {
                                        if (result?.isVideo() == true) {
                                            Logger.error(
                                                "video", "激励视频广告完整播放完成"
                                            )
                                            listener?.onRewardResult(true)
                                        } else {
                                            Logger.error(
                                                "video", "激励视频广告未完整播放完成"
                                            )
                                            listener?.onRewardResult(false)
                                        }
                                    }
                                })
                        }.show()
                        // Fires right after the dialog appears, before the user acts on it or any
                        // playback result.
                        listener?.onLoadSuccess(ecpmLevel)
                    }
                }
                // Always false here, since the handling above runs later on the main thread.
                return false
            }
        }
        adService.loadFeed(config, callback)
    }
}
