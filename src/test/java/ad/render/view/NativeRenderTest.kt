package ad.render.view

import ad.mediation.request.AdData
import ad.mediation.request.AdError
import ad.mediation.request.AdRequestInfo
import ad.mediation.request.AdItemBase
import ad.sdk.callback.AdLoadResultCallback
import ad.sdk.callback.AdStateCallback
import ads.util.ActivityProvider
import ads.util.PreferenceStore
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.ad.luck.LuckFeedLoader
import app.ad.wss.WssFeedLoader
import app.sdk.config.api.ImageLoader
import app.sdk.config.locator.ServiceLocator
import app.sdk.config.module.ActivityProviderImpl
import app.util.StringHelper
import com.wss.bbb.e.InnerMediaView
import com.wss.bbb.e.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Feed-SDK native ads (juhesdk: wss feed, luck draw video) loaded by their loaders as the mediation
 * calls them, against the stand-in feed request, and bound by NativeAdBinder into a NativeAdView.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeRenderTest {

    private lateinit var activity: Activity
    private val loaded = HashMap<ImageView, String>()

    @Before
    fun setUp() {
        ServiceLocator.register(ActivityProvider::class.java, ActivityProviderImpl())
        ServiceLocator.register(PreferenceStore::class.java, StringHelper())
        // the images arrive at once: each view shows a drawable and remembers its url
        ServiceLocator.register(ImageLoader::class.java, object : ImageLoader {
            override fun loadImage(context: Context, url: String, callback: ImageLoader.ImageLoadCallback) {}
            override fun loadImage(context: Context, img: ImageView, url: String, p: Int, e: Int, a: Int) {
                loaded[img] = url
                img.setImageDrawable(ColorDrawable())
            }
        })
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private class Collect : AdLoadResultCallback<AdData> {
        var ads: List<AdData>? = null
        var error: AdError? = null
        override fun onLoaded(list: MutableList<AdData>?) { ads = list }
        override fun onError(adError: AdError?) { error = adError }
    }

    private fun load(loader: ad.sdk.callback.AdLoaderFactory<AdData>, posId: String): Collect {
        val cb = Collect()
        loader.load(activity, AdRequestInfo().apply { this.posId = posId; sortIndex = 1 }, cb)
        idle()
        return cb
    }

    private fun bind(ad: AdData, vararg templates: Int): NativeAdView {
        val adView = NativeAdView(activity)
        activity.setContentView(adView)
        NativeAdBinder.render(adView, ad, LoginView().apply {
            this.templates = templates; activityContext = activity }, null)
        idle()
        return adView
    }

    @Test
    fun wssFeedAdRendersIntoNativeAdViewAndReportsShowAndClick() {
        val ad = load(WssFeedLoader(), "feed").ads!!.single()
        val events = ArrayList<String>()
        (ad as AdItemBase).registerEvent(object : AdStateCallback {
            override fun onAdRequest() {}
            override fun onAdResponse() {}
            override fun onAdReceive() {}
            override fun onAdRender() { events.add("click") }
            override fun onAdShow() { events.add("show") }
            override fun onAdFinish() {}
        })
        val adView = bind(ad, 1, 8)

        // the longer of the SDK's two texts is the title
        assertEquals("Ad for slot feed", adView.titleView.text.toString())
        assertEquals("Ad feed", adView.descView.text.toString())
        assertEquals("https://feed.invalid/feed/icon.png", loaded[adView.iconView])
        // one image: the large image cell of template 1
        val image = adView.findViewById<ImageView>(R.id.adv_iv_image_media_cell_large)
        assertEquals(View.VISIBLE, image.visibility)
        assertEquals("https://feed.invalid/feed/image.png", loaded[image])
        assertEquals("查看详情", adView.actionButton.text.toString())
        // the SDK's logo moves into the media view's label
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertNotNull(adView.labelView.drawable)

        adView.titleView.performClick()
        assertEquals(listOf("show", "click"), events)
    }

    @Test
    fun luckDrawLoaderKeepsOnlyVideoAdsAndPlaysThemInTheMediaCell() {
        // an image ad is dropped, which leaves no data (7)
        assertEquals(7, load(LuckFeedLoader(), "feed").error!!.code)

        val ad = load(LuckFeedLoader(), "draw_video").ads!!.single()
        val adView = bind(ad, 32)
        val media = adView.findViewById<InnerMediaView>(R.id.adv_iv_image_media_cell_mediaview)
        assertEquals(View.VISIBLE, (media.parent as View).visibility)
        // the SDK's player frame, with the player in it
        assertEquals(1, media.childCount)
        assertEquals(1, (media.getChildAt(0) as android.view.ViewGroup).childCount)
    }
}
