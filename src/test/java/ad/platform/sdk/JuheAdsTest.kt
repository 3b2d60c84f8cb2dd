package ad.platform.sdk

import ad.endpoints.AdUrlConfig
import ad.endpoints.XmCommonParams
import ad.mediation.request.AdConfig
import ad.mediation.request.AdCreative
import ad.mediation.request.AdData
import ad.mediation.request.AdError
import ad.mediation.request.AdException
import ad.mediation.request.AdItemBase
import ad.mediation.request.AdLoaderCache
import ad.mediation.request.AdMaterial
import ad.mediation.request.AdTemplateInfo
import ad.platform.sdk.banner.BannerAd
import ad.mediation.request.AdType
import ad.render.view.LoginView
import ad.render.view.NativeAdBinder
import ad.render.view.NativeAdView
import ad.sdk.callback.AdDisplayCallback
import ad.sdk.callback.AdInteractionCallback
import ad.sdk.callback.AdLoadCallback
import ad.sdk.callback.AdLoadListener
import ad.sdk.callback.AdStateCallback
import adlink.config.AdServerOverride
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.sdk.config.api.ImageLoader
import app.sdk.config.locator.ServiceLocator
import app.sdk.config.AdConfig2
import app.sdk.config.AdSdkFacade
import com.wss.bbb.e.InnerMediaView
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
import java.time.Duration

/**
 * The juhe adapter as the program reaches it: slot configs naming "juhesdk", loads through the mediation
 * (feed: the wss loader, draw video: the luck loader, reward, interstitial, banner), the splash through
 * the template renderer, as is the partner feed ad of a slot config naming "hezan"; native ads bound by
 * NativeAdBinder into a NativeAdView.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JuheAdsTest {

    private lateinit var server: AppServer
    private lateinit var app: Application
    private val loaded = HashMap<ImageView, String>()

    @Before
    fun setUp() {
        server = AppServer.start(0)
        System.setProperty(AdServerOverride.PROPERTY, server.baseUrl())
        app = RuntimeEnvironment.getApplication()
        // the images arrive at once: each view shows a drawable and remembers its url
        ServiceLocator.register(ImageLoader::class.java, object : ImageLoader {
            override fun loadImage(context: Context, url: String, callback: ImageLoader.ImageLoadCallback) {}
            override fun loadImage(context: Context, img: ImageView, url: String, p: Int, e: Int, a: Int) {
                loaded[img] = url
                img.setImageDrawable(ColorDrawable())
            }
        })
    }

    @After
    fun tearDown() {
        System.clearProperty(AdServerOverride.PROPERTY)
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T> waitFor(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            value()?.let { return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            idle()
            Thread.sleep(20)
        }
    }

    /** Serves the slot's config (one juhesdk source), loads through the app's ad service: the ad or the error. */
    private fun <T> request(slot: String, posId: String, call: (AdConfig, AdLoadCallback<T>) -> Unit): Any {
        server.ads().setSlot(slot, 3000, listOf(AdServices.source("juhesdk", "juhe-app", posId)), emptyList())
        var result: Any? = null
        call(AdConfig().apply { adUnitId = slot; scene = slot }, object : AdLoadCallback<T> {
            override fun accept(item: T): Boolean { result = item; return true }
            override fun onError(adError: AdError) { result = adError }
        })
        return waitFor("the $slot ad") { result }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> load(slot: String, call: (AdConfig, AdLoadCallback<T>) -> Unit): T =
        request(slot, "pos-$slot", call).also { if (it is AdError) throw AssertionError("$slot: ${it.code} ${it.message}") } as T

    private fun draw(c: AdConfig, cb: AdLoadCallback<AdData>) =
        AdLoaderCache<AdData>("draw_video_feed").getLoader(c.adUnitId).loadAsync(false, c, cb)

    private fun bind(activity: Activity, ad: AdData, vararg templates: Int): NativeAdView {
        val adView = NativeAdView(activity)
        activity.setContentView(adView)
        NativeAdBinder.render(adView, ad, LoginView().apply { this.templates = templates; activityContext = activity }, null)
        idle()
        return adView
    }

    private fun views(root: View, text: String) = ArrayList<View>().also {
        root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT or View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
    }

    private fun clickClose(activity: Activity) = views(activity.findViewById(android.R.id.content), "close").last().performClick()

    @Test
    fun slotConfigsNamingJuheLoadRenderAndShowItsAds() {
        AdSdkFacade.startSdk(app)
        AdSdkFacade.init(app, AdConfig2.Builder().setCommonParams(XmCommonParams()).setUrlConfig(AdUrlConfig())
            .setDebug(true).setLogEnable(false).build())
        val manager = AdSdkFacade.getAdManager()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // feed: the wss loader's ad, rendered by NativeAdBinder; its show and click reach the item's listener
        @Suppress("UNCHECKED_CAST")
        val feed = load<AdData>("feed") { c, cb -> manager.loadNative(c, cb as AdLoadCallback<AdMaterial>) }
        assertEquals("juhe-app", SdkRegistry.getStartedAppIds()["juhesdk"])
        val events = ArrayList<String>()
        (feed as AdItemBase).registerEvent(object : AdStateCallback {
            override fun onAdClose() {}
            override fun onAdResponse() {}
            override fun onAdReceive() {}
            override fun onAdClick() { events.add("click") }
            override fun onAdShow() { events.add("show") }
            override fun onAdFinish() {}
        })
        val adView = bind(activity, feed, 1, 8)
        // the longer of the SDK's two texts is the title
        assertEquals("Ad for slot pos-feed", adView.titleView.text.toString())
        assertEquals("Ad pos-feed", adView.descView.text.toString())
        assertEquals("https://feed.invalid/pos-feed/icon.png", loaded[adView.iconView])
        // one image: the large image cell of template 1
        val image = adView.findViewById<ImageView>(R.id.adv_iv_image_media_cell_large)
        assertEquals(View.VISIBLE, image.visibility)
        assertEquals("https://feed.invalid/pos-feed/image.png", loaded[image])
        assertEquals(-1, adView.actionButton.progress.state) // "查看详情"
        // the SDK's logo moves into the media view's label
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertNotNull(adView.labelView.drawable)
        adView.titleView.performClick()
        assertEquals(listOf("show", "click"), events)

        // draw video: the luck loader keeps video ads only, so an image ad leaves the slot without an
        // ad, and a video ad plays in the media cell, in the SDK's player frame
        assertEquals(90002, (request<AdData>("luck_image", "pos-image", ::draw) as AdError).code)
        val video = bind(activity, load("draw_video_feed", ::draw), 32)
        val media = video.findViewById<InnerMediaView>(R.id.adv_iv_image_media_cell_mediaview)
        assertEquals(View.VISIBLE, (media.parent as View).visibility)
        assertEquals(1, (media.getChildAt(0) as ViewGroup).childCount)

        // reward video: watched to the SDK's reward signal, it rewards
        val reward = load<AdCreative>("reward_video") { c, cb -> manager.loadFeed(c, cb) }
        var result: AdType? = null
        reward.tryShow(activity, object : AdLoadListener {
            override fun onAdLoaded(e: AdException?) { throw AssertionError("show failed: ${e?.message}") }
            override fun onAdFailed(type: AdType?) { result = type }
        })
        idle()
        clickClose(activity)
        assertTrue(result!!.isVideo)

        // interstitial over the top activity: show, click and close reach the caller
        val cp = load<AdMaterial>("interstitial") { c, cb -> manager.loadInterstitial(c, cb) }
        events.clear()
        cp.showRewardAd(activity, object : AdInteractionCallback {
            override fun onAdShow() { events.add("show") }
            override fun onAdClick() { events.add("click") }
            override fun onAdClose() { events.add("close") }
        })
        idle()
        (views(activity.findViewById(android.R.id.content), "Ad pos-interstitial").single().parent as View).performClick()
        clickClose(activity)
        assertEquals(listOf("show", "click", "close"), events)

        // banner: shown over the activity; the SDK's dismiss takes its container off again
        val banner = load<AdTemplateInfo>("banner") { c, cb -> manager.loadBanner(c, cb) } as BannerAd
        banner.show(activity, 300, 100, 0, false, null)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        assertNotNull(content.findViewById(R.id.adv_banner_container))
        clickClose(activity)
        assertNull(content.findViewById(R.id.adv_banner_container))

        // splash: the "open" template renderer starts the juhe render task in the container
        server.ads().setSlot("open", 3000, listOf(AdServices.source("juhesdk", "juhe-app", "pos-open")), emptyList())
        val splash = FrameLayout(activity)
        activity.setContentView(splash)
        events.clear()
        val display = object : AdDisplayCallback {
            override fun onRenderSuccess() { events.add("success") }
            override fun onRenderFail() { events.add("fail") }
            override fun onAdMessage(message: String?) {}
            override fun onAdImpression(adAction: ad.mediation.request.AdAction?) { events.add("show") }
            override fun onClick() { events.add("click") }
            override fun onClose() { events.add("close") }
            override fun onTimeout() { events.add("timeout") }
        }
        manager.getRenderer("open").renderAd(activity, splash, AdConfig().apply { adUnitId = "open" }, display)
        val title = waitFor("the splash") { views(splash, "Ad pos-open").firstOrNull() }
        (title.parent as View).performClick()
        // its dismissal comes as a refresh: the render's success, which lets the splash go on
        clickClose(activity)
        assertEquals(listOf("show", "click", "success"), events)

        // partner: a slot config naming "hezan" starts its adapter, and the partner feed task shows its ad there
        server.ads().setSlot("open_hezan", 3000, listOf(AdServices.source("hezan", "hezan-app", "pos-hezan")), emptyList())
        activity.setContentView(splash.apply { removeAllViews() })
        events.clear()
        manager.getRenderer("open").renderAd(activity, splash, AdConfig().apply { adUnitId = "open_hezan" }, display)
        val partner = waitFor("the partner ad") { views(splash, "Ad pos-hezan").firstOrNull() }
        assertEquals("hezan-app", SdkRegistry.getStartedAppIds()["hezan"])
        (partner.parent as View).performClick()
        clickClose(activity)
        assertEquals(listOf("show", "click", "close"), events)
    }
}
