/*
 * Drives VideoAdManager's reward video and interstitial paths under Robolectric against a stub app
 * server, which serves the "video" and "cp" slots with one baidusdk source each. The server starts
 * once per class, and both the API host and the ad server override properties point at it. setUp
 * then starts the SDK, drops the cached "video" config, and registers an activity stack and a
 * delivery hook in the process-wide locator. Tests record listener callbacks in events and
 * mediation deliveries in delivered. Because the loads finish off the test thread while callbacks
 * are posted to the main looper, the tests poll with waitFor and advance the clock with idleFor.
 */
package ad.endpoints

import adlink.config.AdServerOverride
import ad.mediation.request.AdConfig
import ad.mediation.request.AdCreative
import ad.mediation.request.AdError
import ad.mediation.request.AdMaterial
import ad.sdk.callback.AdLoadCallback
import ads.union.sdk.core.mediation.config.SdkInfoLoader
import ads.util.AdCounter
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.config.ApiHosts
import app.core.AppInitializer
import app.core.SpKeys
import app.sdk.config.AdSdkFacade
import app.redpacket.dialog.TipsDialog
import app.sdk.config.lifecycle.ActivityStack
import app.sdk.config.locator.ServiceLocator
import app.sdk.config.locator.impl.activity.ActivityStackImpl
import app.ui.util.SpStore
import com.lorradex.toolsapp.os.App
import e.y.a.a.k.core.ValueCallback2
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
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

/** VideoAdManager through the started ad SDK and the mediation, with slot configs naming Baidu. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class VideoAdManagerTest {
    companion object {
        private lateinit var server: AppServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the stub take any free port; baseUrl() then gives the address that both
            // properties carry.
            server = AppServer.start(0)
            // Both properties must be set before any test starts the SDK, or its requests would
            // not reach the stub.
            System.setProperty(ApiHosts.SERVER_PROPERTY, server.baseUrl())
            System.setProperty(AdServerOverride.PROPERTY, server.baseUrl())
            for (slot in listOf("video", "cp")) {
                // The posid becomes the ad's text: the cp slot's ad shows "Ad bd-cp", which is
                // what the interstitial test searches the activity for.
                server.ads().setSlot(slot, 5000, listOf(AdServices.source("baidusdk", "bd-app-1", "bd-$slot")), emptyList())
            }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            // The properties are cleared so that later classes in the same JVM do not send
            // requests to this stopped server.
            System.clearProperty(ApiHosts.SERVER_PROPERTY)
            System.clearProperty(AdServerOverride.PROPERTY)
        }
    }

    private lateinit var activity: Activity
    /**
     * Assertions compare whole lists, so an extra, missing or reordered callback fails the test.
     */
    private val events = ArrayList<String>()
    /**
     * This is filled by the ValueCallback2 hook registered in setUp. The timeout test uses it to
     * see that a late ad still arrived after the listener had given up.
     */
    private val delivered = ArrayList<String>()

    private val listener = object : VideoAdManager.RewardVideoListener {
        override fun onRewardResult(isReward: Boolean) { events.add("reward $isReward") }
        override fun onLoadSuccess(ecpm: String?) { events.add("loaded") }
        override fun onTimeout() { events.add("timeout") }
        override fun onLoadFailed() { events.add("failed") }
        override fun onShowFailed() { events.add("show failed") }
    }

    @Before
    fun setUp() {
        // the ad SDK starts as after the consent; each test has its slot config asked anew
        val app = RuntimeEnvironment.getApplication()
        SpStore.put(SpKeys.agreePrivacyKey, true)
        AppInitializer.initAll(app, true)
        // Only the "video" config is cleared here; the "cp" config, once fetched, stays cached for
        // the rest of the class.
        SdkInfoLoader.update("video", null)
        // the SDK starts once per process: its activity stack follows this test's application
        ServiceLocator.register(ActivityStack::class.java, ActivityStackImpl(app))
        // the mediation tells this hook of each ad it hands to its caller
        ServiceLocator.register(ValueCallback2::class.java, ValueCallback2 { delivered.add(it) })
        // setup() takes the activity through create, start and resume, so the tips dialog and the
        // interstitial have a resumed activity to appear over.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun rewardVideoPlaysAfterTheTipsAndGivesTheReward() {
        // the screen's preload is still asking for the slot config when the reward is tapped
        VideoAdManager.preloadVideoAd()
        // The reward is requested without waiting for the preload to finish.
        VideoAdManager.loadRewardVideo(activity, AdConfigHolder.TYPE_ZQ_VIDEO, listener)
        waitFor { events.isNotEmpty() }
        // Only "loaded" is expected here: the tips dialog holds the video back, so no reward can
        // come yet.
        assertEquals(listOf("loaded"), events)
        assertTrue(ShadowDialog.getLatestDialog() is TipsDialog)
        // after the tips' 2 s the Baidu stand-in plays the video to its end, signals the reward and
        // closes
        idleFor(2)
        // idleFor(2) moves the main looper's clock two seconds forward, which runs the tips'
        // delayed start and the whole playback.
        assertEquals(listOf("loaded", "reward true"), events)
    }

    @Test
    fun eachRewardVideoPlaysAndPaysUntilTheSlotsDailyLimit() {
        // the SDK keeps the day's count across this process's tests: the limit lets two more play
        val source = AdServices.source("baidusdk", "bd-app-1", "bd-video")
        // The limit is set relative to the stored count. For example, a count of 3 gives a limit
        // of 5, which leaves room for exactly the two plays below.
        server.ads().setSlot("video", 5000, listOf(source), emptyList(), mapOf("limit" to AdCounter.getTodayCount() + 2))
        try {
            for (played in 1..2) {
                VideoAdManager.loadRewardVideo(activity, AdConfigHolder.TYPE_ZQ_VIDEO, listener)
                // For played = 1 this waits for 1 event ("loaded"). For played = 2 it waits for 3
                // events ("loaded", "reward true", "loaded"), so each round waits only for its own
                // load.
                waitFor { events.size == 2 * played - 1 }
                idleFor(2)
            }
            assertEquals(listOf("loaded", "reward true", "loaded", "reward true"), events)
            // the count is over the limit now: the ad service refuses the next one
            var error: AdError? = null
            // This load goes straight to the ad manager rather than through VideoAdManager, so the
            // refusal arrives here as an AdError with its code.
            AdSdkFacade.getAdManager().loadFeed(AdConfig().apply { adUnitId = AdConfigHolder.TYPE_VIDEO },
                object : AdLoadCallback<AdCreative> {
                    override fun accept(item: AdCreative) = false
                    override fun onError(adError: AdError) { error = adError }
                })
            waitFor { error != null }
            // Code 10 is the same code MediationLoadTest expects when the reward count is over a
            // slot's limit.
            assertEquals(10, error!!.code)
        } finally {
            // The slot is served again without the limit, so the raised limit does not carry into
            // the class's other tests.
            server.ads().setSlot("video", 5000, listOf(source), emptyList())
        }
    }

    @Test
    fun noAdWithin6sTimesOutAndTheLateAdIsDropped() {
        // holding the ad services keeps the slot config's answer back
        synchronized(server.ads()) {
            // The load has to start inside the lock, so that its config request stays held for the
            // whole six seconds below.
            VideoAdManager.loadRewardVideo(activity, AdConfigHolder.TYPE_ZQ_VIDEO, listener)
            // Six seconds of looper time pass with no answer, which fires the manager's timeout.
            idleFor(6)
            assertEquals(listOf("timeout"), events)
        }
        // Once the lock is released, the held config answer goes out and the mediation delivers an
        // ad to the hook. The listener sees nothing more, so the late ad is dropped.
        waitFor { delivered.isNotEmpty() }
        assertEquals(listOf("timeout"), events)
        assertTrue(ShadowDialog.getLatestDialog() !is TipsDialog)
        // the timeout freed the manager: a new request loads
        VideoAdManager.loadRewardVideo(activity, AdConfigHolder.TYPE_ZQ_VIDEO, listener)
        // Two events are expected: the earlier "timeout" plus the new "loaded".
        waitFor { events.size == 2 }
        assertEquals(listOf("timeout", "loaded"), events)
    }

    @Test
    fun interstitialShowsOverTheActivityAndIsCounted() {
        VideoAdManager.showInterstitialAd(activity, AdConfigHolder.TYPE_CP)
        waitFor { views("Ad bd-cp").isNotEmpty() }
        // Exactly 1 holds only if the day's interstitial count starts at zero in this test, since
        // one show adds one.
        assertEquals(1, SpStore.getInt(SpKeys.cpDayShowTimesKey, 0))
        // The last show time is stored as a positive timestamp; the default of 0 means the ad was
        // never shown.
        assertTrue(SpStore.getLong(SpKeys.cpShowTimeKey, 0L) > 0L)
    }

    @Test
    fun aShownInterstitialIsNotHandedOutAgain() {
        val shown = ArrayList<AdMaterial>()
        for (loads in 1..2) {
            AdSdkFacade.getAdManager().loadInterstitial(AdConfig().apply { adUnitId = AdConfigHolder.TYPE_CP },
                object : AdLoadCallback<AdMaterial> {
                    // Returning true takes the material, and it is shown at once. This marks the
                    // first material as shown before the second load is requested.
                    override fun accept(item: AdMaterial) = true.also { shown.add(item); item.showRewardAd(activity, null) }
                    // Any load error ends the test with its code and message.
                    override fun onError(adError: AdError) = throw AssertionError("${adError.code} ${adError.message}")
                })
            waitFor { shown.size == loads }
        }
        // The second load must hand out a different object, not the material already shown.
        assertNotSame(shown[0], shown[1])
    }

    /**
     * Collects the views under the activity's content whose text or content description contains
     * the given text.
     */
    private fun views(text: String) = ArrayList<View>().also {
        activity.findViewById<ViewGroup>(android.R.id.content)
            .findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT or View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Polls a condition for up to 10 seconds (10_000_000_000 ns), running the main looper's due
     * tasks and sleeping 10 ms each round so background threads can progress.
     */
    private fun waitFor(condition: () -> Boolean) {
        // nanoTime is used for the deadline because it is not affected by wall-clock changes.
        val end = System.nanoTime() + 10_000_000_000L
        while (!condition()) {
            assertTrue("timed out", System.nanoTime() < end)
            idle()
            Thread.sleep(10)
        }
        // A final idle runs any callbacks posted just as the condition became true, before the
        // test goes on to assert.
        idle()
    }
}
