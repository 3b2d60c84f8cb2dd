/*
 * Drives the adapter end to end: a local AppServer serves a slot config naming the "baidusdk"
 * source, and the load goes through AdSdkFacade's ad service. The load helper sets up that slot,
 * calls a loader and pumps the main looper until the callback answers. Tests then click or close
 * the shown views and check which callback names were recorded in events. The server and the SDK
 * start once for the class and are torn down after the last test.
 */
package ad.baidu.adapter

import ad.endpoints.AdUrlConfig
import ad.endpoints.XmCommonParams
import ad.mediation.request.AdConfig
import ad.mediation.request.AdData
import ad.mediation.request.AdError
import ad.mediation.request.AdException
import ad.mediation.request.AdMaterial
import ad.mediation.request.AdRequestInfo
import ad.mediation.request.AdType
import ad.render.view.LoginView
import ad.render.view.NativeAdBinder
import ad.render.view.NativeAdView
import ad.sdk.callback.AdInteractionCallback
import ad.sdk.callback.AdLoadCallback
import ad.sdk.callback.AdLoadListener
import ad.sdk.callback.AdLoadResultCallback
import ad.sdk.callback.AdStateCallback
import ad.sdk.callback.AdVideoCallback
import ad.sdk.service.AdService
import adlink.config.AdServerOverride
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.sdk.config.AdConfig2
import app.sdk.config.AdSdkFacade
import app.sdk.config.lifecycle.ActivityStack
import app.sdk.config.locator.ServiceLocator
import app.sdk.config.locator.impl.activity.ActivityStackImpl
import com.wss.bbb.e.InnerMediaView
import com.wss.bbb.e.core.R
import e.y.a.a.sdkregistry.SdkRegistry
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.AdServices
import stubserver.AppServer

/** The Baidu adapter as the program reaches it: slot configs naming "baidusdk", loads through AdSdkFacade. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaiduAdsTest {
    companion object {
        /**
         * Shared by every test. Its base URL goes into the AdServerOverride system property before
         * the SDK starts, and stopServer clears that property again.
         */
        private val server = AppServer.start(0)
        /**
         * Kept in the companion because JUnit makes a new instance of the class for each test,
         * which an instance field would not survive.
         */
        private var started = false

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(AdServerOverride.PROPERTY)
            server.stop()
        }
    }

    private lateinit var activity: Activity
    /**
     * Records callback names in the order they fire, and tests clear it between scenarios.
     */
    private val events = ArrayList<String>()
    private val interaction = object : AdInteractionCallback {
        override fun onAdShow() { events.add("show") }
        override fun onAdClick() { events.add("click") }
        override fun onAdClose() { events.add("close") }
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        if (!started) { // the SDK starts once per process
            started = true
            System.setProperty(AdServerOverride.PROPERTY, server.baseUrl())
            AdSdkFacade.startSdk(app)
            AdSdkFacade.init(app, AdConfig2.Builder().setCommonParams(XmCommonParams()).setUrlConfig(AdUrlConfig())
                .setDebug(true).setLogEnable(false).build())
        }
        // its activity stack follows this test's application
        ServiceLocator.register(ActivityStack::class.java, ActivityStackImpl(app))
        // setup takes the activity through create, start and resume, so it is alive when
        // interstitials are shown over it.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Runs what is posted to the main looper. RequestQueue delivers responses there, so nothing
     * arrives until this is called.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Serves the slot's config naming baidusdk, loads it through the ad service: the ad, or the error. */
    private fun <T> load(slot: String, adType: String, call: (AdService, AdConfig, AdLoadCallback<T>) -> Unit): Any {
        // Adding the pair yields a new map with "adtype" set, and SlotConfig.getAdType keys the
        // loader lookup on it. The posid is "bd-" plus the slot, e.g. "bd-cp", which
        // clickAdThenClose then looks for.
        val source = AdServices.source("baidusdk", "bd-app-1", "bd-$slot") + ("adtype" to adType)
        server.ads().setSlot(slot, 3000, listOf(source), emptyList())
        var result: Any? = null
        call(AdSdkFacade.getAdManager(), AdConfig().apply { adUnitId = slot }, object : AdLoadCallback<T> {
            // accept keeps the item and returns true, while onError keeps the AdError. Either one
            // ends the wait below.
            override fun accept(item: T) = true.also { result = item }
            override fun onError(adError: AdError) { result = adError }
        })
        val deadline = System.currentTimeMillis() + 10_000
        // Loading runs on other threads and answers through the main looper, so the loop
        // alternates idling and 20 ms sleeps, failing after 10,000 ms.
        while (result == null) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $slot")
            idle()
            Thread.sleep(20)
        }
        return result!!
    }

    private fun content(): ViewGroup = activity.findViewById(android.R.id.content)

    /** Clicks the stand-in's ad (its title "Ad <posid>"), then its close button. */
    private fun clickAdThenClose(posId: String) {
        val views = ArrayList<View>()
        // The text match ignores case and accepts a substring, and single then requires exactly
        // one match. The click goes to the view's parent.
        content().findViewsWithText(views, "Ad $posId", View.FIND_VIEWS_WITH_TEXT)
        (views.single().parent as View).performClick()
        clickClose()
    }

    private fun clickClose() {
        val views = ArrayList<View>()
        content().findViewsWithText(views, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        // last picks the matching view that comes last in the hierarchy, the close button of the
        // ad shown most recently.
        views.last().performClick()
        idle()
    }

    @Test
    fun feedAndInterstitialsLoadFromBaiduSlotConfigsAndReportTheirEvents() {
        // feed: the Baidu native ad, its media bound; exposure and click reach the app's callback
        val feed = load<AdMaterial>("feed", "feed") { s, c, cb -> s.loadNative(c, cb) } as BaiduNativeFeedAd
        // Loading the feed started the "baidusdk" source with the app id from the served config.
        assertEquals("bd-app-1", SdkRegistry.getStartedAppIds()["baidusdk"])
        feed.registerEvent(object : AdStateCallback {
            override fun onAdClose() {}
            override fun onAdResponse() {}
            override fun onAdReceive() {}
            override fun onAdClick() { events.add("click") }
            override fun onAdShow() { events.add("show") }
            override fun onAdFinish() {}
        })
        val container = FrameLayout(activity)
        val button = View(activity)
        container.addView(button)
        activity.addContentView(container, ViewGroup.LayoutParams(300, 300))
        (feed as AdData).registerView(container, listOf(button), emptyList(), null, null as AdVideoCallback?)
        val media = InnerMediaView(activity)
        feed.bindMediaView(media, null, null)
        // Binding puts exactly one child into the media view.
        assertEquals(1, media.childCount)
        // Idling before the click lets the exposure report first, so "show" comes before "click".
        idle()
        button.performClick()
        idle()
        assertEquals(listOf("show", "click"), events)

        // interstitial over the top activity: show, click and close reach the caller
        events.clear()
        val cp = load<AdMaterial>("cp", "interstitial") { s, c, cb -> s.loadInterstitial(c, cb) }
        (cp as AdMaterial).showRewardAd(activity, interaction)
        clickAdThenClose("bd-cp")
        assertEquals(listOf("show", "click", "close"), events)

        // video interstitial (the config's ad type picks its loader): shown over the activity, gone on close
        events.clear()
        val video = load<AdMaterial>("cpvideo", "interstitial_fullscreen_video") { s, c, cb -> s.loadInterstitial(c, cb) }
        (video as VideoInterstitialAd).showRewardAd(activity, interaction)
        clickAdThenClose("bd-cpvideo")
        assertEquals(listOf("show", "click", "close"), events)
        // Closing the video interstitial removes its container from the activity.
        assertNull(activity.findViewById(R.id.adv_bd_interstitial_container))
    }

    /** A native ad shown through the app's binder counts its exposure, so the next load of its slot is a fresh ad. */
    @Test
    fun shownNativeAdIsNotHandedOutAgain() {
        val first = load<AdMaterial>("feed2", "feed") { s, c, cb -> s.loadNative(c, cb) } as AdData
        val adView = NativeAdView(activity)
        activity.setContentView(adView)
        // Rendering through NativeAdBinder counts the exposure, so the assertion below expects a
        // different object from the second load.
        NativeAdBinder.render(adView, first, LoginView().apply { templates = intArrayOf(1); activityContext = activity }, null)
        idle()
        assertNotSame(first, load<AdMaterial>("feed2", "feed") { s, c, cb -> s.loadNative(c, cb) })
    }

    /** The relay's rule, on a reward ad shown over an activity: a close before the SDK's reward signal gives none. */
    @Test
    fun rewardVideoClosedBeforeTheSdkRewardSignalGivesNoReward() {
        var reward: RewardVideoAd? = null
        RewardVideoLoader().load(activity, AdRequestInfo().apply { posId = "video" },
            object : AdLoadResultCallback<RewardVideoAd> {
                // Keeps the only loaded ad, and any load error fails the test.
                override fun onLoaded(list: MutableList<RewardVideoAd>?) { reward = list!!.single() }
                override fun onError(adError: AdError?) = throw AssertionError(adError?.message)
            })
        idle()
        var result: AdType? = null
        reward!!.tryShow(activity, object : AdLoadListener {
            // Only the failure callback is expected, and the AdType it receives says whether a
            // reward was earned.
            override fun onAdLoaded(adException: AdException?) = throw AssertionError(adException?.message)
            override fun onAdFailed(adType: AdType?) { result = adType }
        })
        clickClose()
        // The close came before any reward signal, so the result must not count as video.
        assertFalse(result!!.isVideo)
    }

    @Test
    fun interstitialWithoutLiveActivityFails() {
        // The activity is finished before the load, so the interstitial loader must refuse it. The
        // message carries the source name as a prefix and ends with a semicolon.
        activity.finish()
        val error = load<AdMaterial>("cp2", "interstitial") { s, c, cb -> s.loadInterstitial(c, cb) } as AdError
        assertEquals("baidusdk:activity not alive;", error.message)
    }
}
