package ad.baidu.adapter

import ad.mediation.request.AdError
import ad.mediation.request.AdException
import ad.mediation.request.AdMaterial
import ad.mediation.request.AdRequestInfo
import ad.mediation.request.AdType
import ad.sdk.callback.AdInteractionCallback
import ad.sdk.callback.AdLoadListener
import ad.sdk.callback.AdLoadResultCallback
import ad.sdk.callback.AdViewCallback
import ad.sdk.callback.AdStateCallback
import ad.sdk.callback.AdVideoCallback
import ad.mediation.request.AdData
import ads.util.PreferenceStore
import app.util.StringHelper
import com.wss.bbb.e.InnerMediaView
import ad.mediation.request.AdContainer
import android.widget.FrameLayout
import com.wss.bbb.e.core.R
import ads.util.ActivityProvider
import ads.util.ThreadDispatcher
import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import app.sdk.config.lifecycle.ActivityStack
import app.sdk.config.locator.ServiceLocator
import app.sdk.config.locator.impl.activity.ActivityStackImpl
import app.sdk.config.module.ActivityProviderImpl
import app.util.ThreadHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/**
 * The Baidu loaders against the stand-in SDK. AdService / AdServiceImpl are not built on this
 * branch yet, so the loaders BaiduAdRegistrar registers are driven as the mediation calls them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaiduAdsTest {

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        ServiceLocator.register(ActivityStack::class.java, ActivityStackImpl(app))
        ServiceLocator.register(ActivityProvider::class.java, ActivityProviderImpl())
        ServiceLocator.register(ThreadDispatcher::class.java, ThreadHelper())
        ServiceLocator.register(PreferenceStore::class.java, StringHelper())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun request(slot: String) = AdRequestInfo().apply { posId = slot }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun content(): ViewGroup = activity.findViewById(android.R.id.content)

    /** The close button ("×") the stand-in puts into the ad view shown over the activity. */
    private fun clickClose() {
        val views = ArrayList<View>()
        content().findViewsWithText(views, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        views.last().performClick()
    }

    private class Collect<T> : AdLoadResultCallback<T> {
        var ads: List<T>? = null
        var error: AdError? = null
        override fun onLoaded(list: MutableList<T>?) { ads = list }
        override fun onError(adError: AdError?) { error = adError }
    }

    private class Result : AdLoadListener {
        var result: AdType? = null
        var error: AdException? = null
        override fun onAdLoaded(adException: AdException?) { error = adException }
        override fun onAdFailed(adType: AdType?) { result = adType }
    }

    private fun loadReward(): RewardVideoAd {
        val cb = Collect<RewardVideoAd>()
        RewardVideoLoader().load(activity, request("video"), cb)
        idle()
        assertNull(cb.error)
        return cb.ads!!.single()
    }

    @Test
    fun rewardVideoRewardsOnlyAfterTheSdkRewardSignal() {
        val watched = Result()
        loadReward().tryShow(activity, watched)
        idle() // the stand-in finishes the video and sends its reward signal
        clickClose()
        assertEquals(true, watched.result!!.isVideo)

        val skipped = Result()
        loadReward().tryShow(activity, skipped)
        clickClose() // closed before the video completed
        assertEquals(false, skipped.result!!.isVideo)
    }

    @Test
    fun interstitialLoadsShowsAndReportsClickAndClose() {
        val cb = Collect<AdMaterial>()
        InterstitialLoader().load(activity, request("cp"), cb)
        idle()
        val material = cb.ads!!.single()
        val events = ArrayList<String>()
        material.showRewardAd(activity, object : AdInteractionCallback {
            override fun onAdShow() { events.add("show") }
            override fun onAdClick() { events.add("click") }
            override fun onAdClose() { events.add("close") }
        })
        val views = ArrayList<View>()
        content().findViewsWithText(views, "Ad cp", View.FIND_VIEWS_WITH_TEXT)
        (views.single().parent as View).performClick()
        clickClose()
        assertEquals(listOf("show", "click", "close"), events)
    }

    @Test
    fun interstitialWithoutLiveActivityFails() {
        activity.finish()
        val cb = Collect<AdMaterial>()
        InterstitialLoader().load(activity, request("cp"), cb)
        idle()
        assertNotNull(cb.error)
    }

    @Test
    fun videoInterstitialShowsOverTheActivityAndGoesOnClose() {
        val cb = Collect<AdMaterial>()
        VideoInterstitialLoader().load(activity, request("cpvideo"), cb)
        idle()
        val events = ArrayList<String>()
        cb.ads!!.single().showRewardAd(activity, object : AdInteractionCallback {
            override fun onAdShow() { events.add("show") }
            override fun onAdClick() { events.add("click") }
            override fun onAdClose() { events.add("close") }
        })
        val views = ArrayList<View>()
        content().findViewsWithText(views, "Ad cpvideo", View.FIND_VIEWS_WITH_TEXT)
        (views.single().parent as View).performClick()
        clickClose()
        idle()
        assertEquals(listOf("show", "click", "close"), events)
        assertNull(activity.findViewById(R.id.adv_bd_interstitial_container))
    }

    @Test
    fun splashInContainerAttachesShowsAndReportsClickAndRefresh() {
        val container = FrameLayout(activity)
        activity.addContentView(container, ViewGroup.LayoutParams(300, 300))
        val events = ArrayList<String>()
        DialogAdFactory().createTask().start(activity, request("open"), container, object : AdViewCallback {
            override fun onReady() {}
            override fun canShow(viewGroup: ViewGroup?, adContainer: AdContainer?) = true
            override fun onAttach(viewGroup: ViewGroup?, adContainer: AdContainer?) {
                events.add("attach")
                adContainer!!.show(activity, viewGroup)
            }
            override fun onViewError(code: Int, msg: String?) { events.add("error") }
            override fun onCountdown(millisUntilFinished: Long) {}
            override fun onShow() { events.add("show") }
            override fun onDismiss() { events.add("dismiss") }
            override fun onAdClicked() { events.add("click") }
            override fun onRefresh() { events.add("refresh") }
        })
        idle()
        (container.getChildAt(0)).performClick()
        clickClose()
        assertEquals(listOf("attach", "click", "refresh"), events)
        assertEquals(0, container.childCount)
    }

    @Test
    fun feedAdLoadsRendersAndReportsExposureAndClick() {
        val cb = Collect<AdData>()
        BaiduNativeFeedLoader().load(activity, request("feed"), cb)
        idle()
        val ad = cb.ads!!.single() as BaiduNativeFeedAd
        val events = ArrayList<String>()
        ad.registerEvent(object : AdStateCallback {
            override fun onAdRequest() {}
            override fun onAdResponse() {}
            override fun onAdReceive() {}
            override fun onAdRender() { events.add("click") }
            override fun onAdShow() { events.add("show") }
            override fun onAdFinish() {}
        })
        val container = FrameLayout(activity)
        val button = View(activity)
        container.addView(button)
        activity.addContentView(container, ViewGroup.LayoutParams(300, 300))
        ad.registerView(container, listOf(button), emptyList(), null, null as AdVideoCallback?)
        val media = InnerMediaView(activity)
        ad.bindMediaView(media, null, null)
        assertEquals(1, media.childCount)
        idle()
        button.performClick()
        idle()
        assertEquals(listOf("show", "click"), events)
    }
}
