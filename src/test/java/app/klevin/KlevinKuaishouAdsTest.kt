package app.klevin

import ad.endpoints.AdUrlConfig
import ad.endpoints.XmCommonParams
import ad.mediation.request.AdAction
import ad.mediation.request.AdConfig
import ad.mediation.request.AdCreative
import ad.mediation.request.AdData
import ad.mediation.request.AdError
import ad.mediation.request.AdException
import ad.mediation.request.AdItem
import ad.mediation.request.AdLoaderCache
import ad.mediation.request.AdRequestInfo
import ad.mediation.request.AdType
import ad.sdk.callback.AdDisplayCallback
import ad.sdk.callback.AdInteractionCallback
import ad.sdk.callback.AdLoadCallback
import ad.sdk.callback.AdLoadListener
import ad.sdk.callback.AdLoadResultCallback
import ad.sdk.callback.AdVideoCallback
import ad.sdk.callback.DownloadCallback
import adlink.config.AdServerOverride
import ads.util.PreferenceStore
import ads.util.ThreadDispatcher
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.model.KsDrawAdLoader
import app.model.KsDrawAdWrapper
import app.sdk.ad.core.ui.view.DownloadButton
import app.sdk.config.AdConfig2
import app.sdk.config.AdSdkFacade
import app.sdk.config.locator.ServiceLocator
import app.util.StringHelper
import app.util.ThreadHelper
import com.tencent.klevin.KlevinManager
import com.wss.bbb.e.InnerMediaView
import e.y.a.a.sdkregistry.SdkRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.AdServices
import stubserver.AppServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KlevinKuaishouAdsTest {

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

    /** Loads the slot through the mediation's loader for its type and returns the ad handed to the callback. */
    private fun <T : AdItem> load(type: String, slot: String): T {
        var ad: T? = null
        var error: AdError? = null
        val config = AdConfig().apply { adUnitId = slot }
        AdLoaderCache<T>(type).getLoader(slot).loadAsync(false, config, object : AdLoadCallback<T> {
            override fun accept(item: T) = true.also { ad = item }
            override fun onError(adError: AdError) { error = adError }
        })
        waitFor("the $slot ad") { error?.let { throw AssertionError("$slot: ${it.code} ${it.message}") }; ad }
        return ad!!
    }

    /** The texts the button draws, at its own measured size. */
    private fun drawn(button: DownloadButton) = ArrayList<String>().also { texts ->
        button.measure(0, 0)
        button.draw(object : Canvas(Bitmap.createBitmap(button.measuredWidth, button.measuredHeight, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { texts.add(text) }
        })
    }

    /** The one view of the latest dialog showing the text. */
    private fun dialogView(text: String) = ArrayList<View>().also {
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT)
    }.single()

    /**
     * One run, since the SDK's start is once per process: the slot configs name the Klevin
     * (ykysdk) and Kuaishou (kuaishousdk) sources, SdkRegistry starts their adapters, and the
     * mediation loads through the loaders and the render task they registered.
     */
    @Test
    fun slotConfigsStartKlevinAndKuaishou_theirAdsLoadBindAndShowThroughTheMediation() {
        val app = RuntimeEnvironment.getApplication()
        val server = AppServer.start(0)
        System.setProperty(AdServerOverride.PROPERTY, server.baseUrl())
        try {
            server.ads().setSlot("yky_video", 3000, listOf(AdServices.source("ykysdk", "yky-app-1", "3001")), emptyList())
            server.ads().setSlot("yky_feed", 3000, listOf(AdServices.source("ykysdk", "yky-app-1", "3003")), emptyList())
            server.ads().setSlot("yky_inter", 3000, listOf(AdServices.source("ykysdk", "yky-app-1", "3005")), emptyList())
            server.ads().setSlot("yky_open", 3000, listOf(AdServices.source("ykysdk", "yky-app-1", "3007")), emptyList())
            server.ads().setSlot("ks_draw", 3000, listOf(AdServices.source("kuaishousdk", "ks-app-1", "4002")), emptyList())
            AdSdkFacade.startSdk(app)
            AdSdkFacade.init(app, AdConfig2.Builder().setCommonParams(XmCommonParams()).setUrlConfig(AdUrlConfig())
                .setDebug(true).setLogEnable(false).build())

            // Klevin reward video: the config's source starts the initializer with its app id
            var video: AdCreative? = null
            AdSdkFacade.getAdManager().loadFeed(AdConfig().apply { adUnitId = "yky_video" },
                object : AdLoadCallback<AdCreative> {
                    override fun accept(item: AdCreative) = false.also { video = item }
                    override fun onError(adError: AdError) = throw AssertionError("${adError.code} ${adError.message}")
                })
            waitFor("the reward video") { video }
            assertEquals("yky-app-1", SdkRegistry.getStartedAppIds()["ykysdk"])
            assertTrue(KlevinManager.isInitialized())
            // started after the SDK, which shows its ad page over the resumed activity
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            var result: AdType? = null
            video!!.tryShow(activity, object : AdLoadListener {
                override fun onAdLoaded(adException: AdException?) = throw AssertionError(adException?.message)
                override fun onAdFailed(adType: AdType?) { result = adType }
            })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)) // the video plays to its end
            ShadowDialog.getLatestDialog().dismiss() // closed after it
            idle()
            assertTrue("rewarded after the full video", result!!.isVideo)

            // Kuaishou draw video: rendered into the media view, its show and click reported
            val draw = load<KsDrawAdWrapper>("draw_video_feed", "ks_draw")
            assertEquals("ks-app-1", SdkRegistry.getStartedAppIds()["kuaishousdk"])
            val events = ArrayList<String>()
            val media = InnerMediaView(activity)
            activity.addContentView(media, ViewGroup.LayoutParams(300, 500))
            (draw as AdData).registerView(media, emptyList(), emptyList(), null, object : AdVideoCallback {
                override fun onAdShow() { events.add("show") }
                override fun onVideoStart() {}
                override fun onVideoPause() {}
                override fun onVideoResume() {}
                override fun onVideoComplete() {}
            })
            draw.bindMediaView(media, null, null)
            idle()
            media.getChildAt(0).performClick()
            assertEquals(listOf("show"), events)
            assertEquals(1, draw.clickCount)

            // Klevin feed ad bound with a DownloadButton as its action: each download state reaches the
            // listeners and the item as DownloadButton draws it (1 idle, 2 progress, 6 paused, 3 finished).
            // No app view takes a DownloadButton, so the listener hands it the item's state.
            val feed = load<KlevinNativeAd>("feed", "yky_feed")
            val container = FrameLayout(activity)
            val button = DownloadButton(activity)
            container.addView(button)
            activity.addContentView(container, ViewGroup.LayoutParams(300, 300))
            val states = ArrayList<String>()
            fun on(state: String) { states.add(state); button.setProgress(feed.adConfig) }
            // the item holds its listeners weakly: the test keeps this one until its checks are done
            val listener = object : DownloadCallback {
                override fun onProgress(process: Int) = on("progress $process")
                override fun onPaused(process: Int) = on("paused $process")
                override fun onFailed(process: Int) = on("failed $process")
                override fun onDownloadFinished() = on("finished")
                override fun onIdle() = on("idle")
                override fun onInstalled() = on("installed")
            }
            feed.addListener(listener)
            feed.registerView(container, listOf(button), emptyList(), null, null)
            idle()
            assertEquals(1, feed.adConfig.state)
            button.performClick() // starts the download
            idle()
            assertEquals(listOf("25%"), drawn(button))
            button.performClick() // pauses it
            assertEquals(listOf("idle", "progress 25", "paused 25"), states)
            assertEquals(6, feed.adConfig.state)
            button.performClick() // resumes it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(listOf("progress 50", "progress 75", "progress 100", "finished"), states.drop(3))
            assertEquals(3, feed.adConfig.state)
            assertEquals(listOf("立即安装"), drawn(button))
            java.lang.ref.Reference.reachabilityFence(listener)

            // Klevin interstitial: shown over the activity, its click and close reach the caller
            val shown = ArrayList<String>()
            load<KlevinInterstitialAd>("interstitial", "yky_inter").showRewardAd(activity, object : AdInteractionCallback {
                override fun onAdShow() { shown.add("show") }
                override fun onAdClick() { shown.add("click") }
                override fun onAdClose() { shown.add("close") }
            })
            idle()
            (dialogView("游可赢广告 3005-1").parent as View).performClick()
            dialogView("关闭").performClick()
            idle()
            assertEquals(listOf("show", "click", "close"), shown)

            // the "ykysdk" render task, as the app renders a template slot (the splash's "open"): the ad
            // shows in the container, its show and click reach the caller
            val open = FrameLayout(activity)
            activity.addContentView(open, ViewGroup.LayoutParams(300, 300))
            val rendered = ArrayList<String>()
            AdSdkFacade.getAdManager().getRenderer("open").renderAd(activity, open, AdConfig().apply { adUnitId = "yky_open" },
                object : AdDisplayCallback {
                    override fun onRenderSuccess() { rendered.add("success") }
                    override fun onRenderFail() { rendered.add("fail") }
                    override fun onAdMessage(message: String?) { rendered.add(message.toString()) }
                    override fun onAdImpression(adAction: AdAction?) { rendered.add("show") }
                    override fun onClick() { rendered.add("click") }
                    override fun onClose() { rendered.add("close") }
                    override fun onTimeout() { rendered.add("timeout") }
                })
            waitFor("the render") { rendered.firstOrNull() }
            val title = ArrayList<View>().also { open.findViewsWithText(it, "游可赢广告 3007-1", View.FIND_VIEWS_WITH_TEXT) }.single()
            generateSequence(title) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            assertEquals(listOf("show", "click"), rendered)
        } finally {
            System.clearProperty(AdServerOverride.PROPERTY)
            server.stop()
        }
    }

    /** A placement id that is not a positive number fails with 90001, after load returns, without the SDK. */
    @Test
    fun drawLoadWithoutNumericPlacementFailsWithConfigError() {
        ServiceLocator.register(PreferenceStore::class.java, StringHelper())
        ServiceLocator.register(ThreadDispatcher::class.java, ThreadHelper())
        var error: AdError? = null
        KsDrawAdLoader().load(RuntimeEnvironment.getApplication(), AdRequestInfo().apply { posId = "draw" },
            object : AdLoadResultCallback<KsDrawAdWrapper> {
                override fun onLoaded(list: MutableList<KsDrawAdWrapper>?) = throw AssertionError("loaded")
                override fun onError(adError: AdError) { error = adError }
            })
        assertNull(error)
        idle()
        assertEquals(90001, error!!.code)
    }
}
