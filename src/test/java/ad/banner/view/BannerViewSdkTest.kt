/*
 * Exercises the banner view package under Robolectric. The first test runs an interstitial through
 * load, show, click and back, checking its listener order and that its container leaves the
 * activity. The second checks that VideoViewManager lets only one PlayerScreen play at a time, and
 * covers seeking, auto-hide of the controls and pause. The third starts the SDK, checks that
 * config and consent flags reach the SDK core, and checks that a BannerView shows an item's title.
 */
package ad.banner.view

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BannerViewSdkTest {

    /**
     * Created per test instance, so each test gets a fresh resumed activity.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun interstitialLoadsShowsAndClosesThroughItsController() {
        val events = ArrayList<String>()
        val ad = InterstitialAd2(activity, "pid-1")
        ad.setListener(object : InterstitialListener {
            override fun onShown() { events.add("shown") }
            override fun onError(message: String) { events.add("error") }
            override fun onClosed() { events.add("closed") }
            override fun onLoaded(interstitialAd: InterstitialAd2) {
                events.add("loaded")
                assertTrue(interstitialAd === ad)
            }
            override fun onClicked() { events.add("clicked") }
        })
        // A show before load reports an error, which is why "error" comes first in the expected
        // list.
        ad.show() // not loaded yet
        ad.load("pid-1")
        idle()
        assertTrue(ad.isReady)
        ad.show()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The interstitial's container is the last child added to the content view, and clicking
        // its first child fires onClicked.
        val container = content.getChildAt(content.childCount - 1) as ViewGroup
        (container.getChildAt(0) as View).performClick()
        // The back key reaches the controller through the container's window events.
        container.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(listOf("error", "loaded", "shown", "clicked", "closed"), events)
        // Closing detaches the container from the activity.
        assertEquals(null, container.parent)
    }

    /**
     * Minimal AdData whose type string tells the ad player apart from the news player.
     */
    private class Item(private val type: String) : AdData {
        override fun getTitle() = "item"
        override fun getType() = type
    }

    @Test
    fun oneVideoPlaysAtATimeSeeksAndHidesItsControls() {
        val manager = VideoViewManager.getInstance()
        val first = PlayerScreen(activity, Item("ad"), "file:///a.mp4")
        val second = PlayerScreen(activity, Item("news"), "file:///b.mp4")
        activity.addContentView(first, ViewGroup.LayoutParams(100, 100))
        activity.addContentView(second, ViewGroup.LayoutParams(100, 100))
        manager.addView(first)
        manager.addView(second)

        manager.activate(first)
        assertTrue(first.isPlaying)
        // Activating the second player pauses the first, so only one plays.
        manager.activate(second)
        assertFalse(first.isPlaying)
        assertTrue(second.isPlaying)
        assertTrue(manager.hasActiveVideo())

        val controls = PlayerScreen.getView(second) as ControllerView
        // Simulates the user dragging the seek bar to 1500, with fromUser set to true, and the
        // player's position follows.
        shadowOf(controls.seekBar).onSeekBarChangeListener.onProgressChanged(controls.seekBar, 1500, true)
        assertEquals(1500, second.player.currentPosition)

        // Advances the main looper clock by the hide delay, so the posted hide runs and the
        // controls become GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ControllerView.HIDE_DELAY_MS))
        assertEquals(View.GONE, controls.visibility)

        controls.playButton.performClick() // pause
        assertFalse(second.isPlaying)
        manager.onFocusChanged(second, false)
        assertFalse(manager.isAnyViewPlaying)
        // getInstance returns a shared manager, so both views are removed before the test ends.
        manager.removeView(first)
        manager.removeView(second)
    }

    @Test
    fun sdkStartPushesConfigAndPermissionsAndBannerShowsItsAd() {
        ad.baidu.adapter.SdkConfigurer.initSdk(activity, "app-42")
        idle()
        val handler = ad.engine.core.impl.AdSdkLoader.getInstance().configHandler
        // initSdk followed by idle is enough for the app id to reach the loader's config handler
        // as "appsid".
        assertEquals("app-42", handler.config.getString("appsid"))
        // The consent flags set after init reach the SDK core's module store.
        val permissions = ad.sdk.core.SdkCore.getInstance().moduleStore.get("permission_module") as org.json.JSONObject
        assertEquals("true", permissions.getString("permission_location"))
        assertEquals("true", permissions.getString("permission_app_list"))

        val banner = BannerView(activity)
        banner.setAdData(Item("ad"))
        // The banner's first child is a TextView showing the item's title.
        assertEquals("item", (banner.getChildAt(0) as android.widget.TextView).text.toString())
    }
}
