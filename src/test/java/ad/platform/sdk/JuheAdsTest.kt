package ad.platform.sdk

import ad.endpoints.AdUrlConfig
import ad.mediation.request.AdConfig
import ad.mediation.request.AdCreative
import ad.mediation.request.AdData
import ad.mediation.request.AdError
import ad.mediation.request.AdException
import ad.mediation.request.AdMaterial
import ad.mediation.request.AdTemplateInfo
import ad.platform.sdk.banner.BannerAd
import ad.mediation.request.AdType
import ad.sdk.callback.AdInteractionCallback
import ad.sdk.callback.AdLoadCallback
import ad.sdk.callback.AdLoadListener
import adlink.config.AdServerOverride
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.sdk.config.AdConfig2
import app.sdk.config.AdSdkFacade
import app.sdk.config.AdSlotParams
import com.wss.bbb.e.core.R
import e.y.a.a.sdkregistry.SdkRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

/** The juhe adapter as the program reaches it: slot configs naming "juhesdk", loads through the mediation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JuheAdsTest {

    private lateinit var server: AppServer
    private lateinit var app: Application

    private class TestParams : AdSlotParams {
        override val deviceId: String? = null
        override val accid = "acc-1"
        override val muid = "muid-1"
        override val channel = "test"
        override val oaid = "oaid-1"
        override val aaid = "aaid-1"
        override val imei: String? = null
        override val secretKey: String? = null
        override fun isTwsptwGame(gameName: String?, gametype: String?) = false
        override val userInfo: String? = null
        override val appId = "100096"
        override val source: String? = null
        override val isDebugMode = true
        override val isEnabled = true
        override val appQid = "qid-1"
        override val cleanAppQid = "qid-1"
        override fun getDurationMillis(key: String?) = 0L
        override val delayMillis = 0L
        override val ratioA = 0f
        override val ratioB = 0f
        override val location: String? = null
        override val isAdAllowed = true
    }

    @Before
    fun setUp() {
        server = AppServer.start(0)
        System.setProperty(AdServerOverride.PROPERTY, server.baseUrl())
        app = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() {
        System.clearProperty(AdServerOverride.PROPERTY)
        server.stop()
    }

    private fun <T> waitFor(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            value()?.let { return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Loads through the app's ad service and waits for the ad handed to the callback. */
    private fun <T> load(slot: String, call: (AdConfig, AdLoadCallback<T>) -> Unit): T {
        server.ads().setSlot(slot, 3000, listOf(AdServices.source("juhesdk", "juhe-app", "pos-$slot")), emptyList())
        var ad: T? = null
        var error: AdError? = null
        call(AdConfig().apply { adUnitId = slot; scene = slot }, object : AdLoadCallback<T> {
            override fun accept(item: T): Boolean { ad = item; return true }
            override fun onError(adError: AdError) { error = adError }
        })
        return waitFor("the $slot ad") { error?.let { throw AssertionError("$slot: ${it.code} ${it.message}") }; ad }
    }

    private fun clickClose(activity: Activity) {
        val views = ArrayList<View>()
        activity.findViewById<ViewGroup>(android.R.id.content)
            .findViewsWithText(views, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        views.last().performClick()
    }

    @Test
    fun slotConfigNamingJuheStartsTheAdapterAndItsAdsLoadAndShow() {
        AdSdkFacade.startSdk(app)
        AdSdkFacade.init(app, AdConfig2.Builder().setCommonParams(TestParams()).setUrlConfig(AdUrlConfig())
            .setDebug(true).setLogEnable(false).build())
        val manager = AdSdkFacade.getAdManager()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // feed: the juhe feed request's ad reaches the callback as the app's native ad
        @Suppress("UNCHECKED_CAST")
        val feed = load<AdData>("feed") { c, cb -> manager.loadNative(c, cb as AdLoadCallback<AdMaterial>) }
        assertTrue(feed.imageList.single().url.endsWith("/pos-feed/image.png"))
        assertEquals("juhe-app", SdkRegistry.getStartedAppIds()["juhesdk"])

        // reward video: the ad reaches the callback; watched to the SDK's reward signal, it rewards
        val reward = load<AdCreative>("reward_video") { c, cb -> manager.loadFeed(c, cb) }
        var result: AdType? = null
        reward.tryShow(activity, object : AdLoadListener {
            override fun onAdLoaded(e: AdException?) { throw AssertionError("show failed: ${e?.message}") }
            override fun onAdFailed(type: AdType?) { result = type }
        })
        shadowOf(Looper.getMainLooper()).idle()
        clickClose(activity)
        assertTrue(result!!.isVideo)

        // interstitial over the top activity: show, click and close reach the caller
        val cp = load<AdMaterial>("interstitial") { c, cb -> manager.loadInterstitial(c, cb) }
        val events = ArrayList<String>()
        cp.showRewardAd(activity, object : AdInteractionCallback {
            override fun onAdShow() { events.add("show") }
            override fun onAdClick() { events.add("click") }
            override fun onAdClose() { events.add("close") }
        })
        shadowOf(Looper.getMainLooper()).idle()
        val title = ArrayList<View>()
        activity.findViewById<ViewGroup>(android.R.id.content)
            .findViewsWithText(title, "Ad pos-interstitial", View.FIND_VIEWS_WITH_TEXT)
        (title.single().parent as View).performClick()
        clickClose(activity)
        assertEquals(listOf("show", "click", "close"), events)

        // banner: shown over the activity; the SDK's dismiss takes its container off again
        val banner = load<AdTemplateInfo>("banner") { c, cb -> manager.loadBanner(c, cb) } as BannerAd
        banner.show(activity, 300, 100, 0, false, null)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        assertNotNull(content.findViewById(R.id.adv_banner_container))
        clickClose(activity)
        assertNull(content.findViewById(R.id.adv_banner_container))
    }
}
