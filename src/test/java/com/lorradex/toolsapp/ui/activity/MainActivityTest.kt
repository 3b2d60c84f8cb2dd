/*
 * Tests the main activity under Robolectric against an in-process stub server. setUp gives each
 * test a fresh server, published through a system property, and initialises MMKV. It then empties
 * SpStore and the login state, so each test starts logged out with the six tool tabs unless it
 * calls leaveReviewMode before start. The helpers read the bottom bar titles, the single visible
 * tab fragment and the balance view from the live view tree. tearDown takes the activity through
 * pause, stop and destroy before stopping the server.
 */
package com.lorradex.toolsapp.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.calendar.CalendarFragment
import app.config.ApiHosts
import app.config2.LoginManager
import app.map.areas.NationwideFragment
import app.punchcard.DrawFeedFragment
import app.punchcard.FontSizeFragment
import app.punchcard.PunchCardFragment
import app.punchcard.SettingFragment
import app.punchcard.TaskFragment
import app.punchcard.VideoFragment
import app.punchcard.WebPageFragment
import app.punchcard.WebViewFragment
import app.ui.util.SpStore
import com.lorradex.toolsapp.ui.bottom.BottomTabLayout
import com.maishu.happy.R
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubserver.AppServer

/**
 * The main screen: the registry's tabs in the bar, tab switches by tap, EventBus and intent, the
 * balance view rule, the reload on a login or a passed audit and the double back to exit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.lorradex.toolsapp.os.App::class)
class MainActivityTest {
    private lateinit var server: AppServer
    /**
     * Nullable, so tearDown's chained calls do nothing when a test fails before start builds the
     * activity.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        // A server per test, so the counts read through server.calls come from this test's server
        // alone.
        server = AppServer.start(0)
        System.setProperty(ApiHosts.SERVER_PROPERTY, server.baseUrl())
        MMKV.initialize(RuntimeEnvironment.getApplication())
        SpStore.clear()
        // Both calls run on the shared instance, so no session from an earlier test in the same
        // process carries over.
        LoginManager.instance.logout()
        LoginManager.instance.reset()
    }

    @After
    fun tearDown() {
        // The activity's lifecycle is ended while the server it talks to is still running.
        controller?.pause()?.stop()?.destroy()
        server.stop()
        System.clearProperty(ApiHosts.SERVER_PROPERTY)
    }

    @Test
    fun rewardTabsSwitchByTapEventAndIntent() {
        leaveReviewMode()
        val activity = start()
        // With the audit flag stored, the bar holds four tabs in this order; the first tab shows
        // VideoFragment with the balance view visible.
        assertEquals(listOf("视频", "任务", "提现", "打卡"), titles(activity))
        assertEquals(VideoFragment::class.java, shown(activity))
        assertTrue(balanceShown(activity))

        tap(activity, 1)
        assertEquals(TaskFragment::class.java, shown(activity))
        assertTrue(balanceShown(activity))

        // No idle follows the post, so the switch is expected to happen within post itself.
        EventBus.getDefault().post("tab_withdraw")
        assertEquals(WebViewFragment::class.java, shown(activity))
        assertFalse(balanceShown(activity))

        // newIntent delivers the intent to the running activity, and its displayTab extra names
        // the tab to show.
        controller!!.newIntent(Intent(activity, MainActivity::class.java).putExtra("displayTab", "punch_card"))
        idle()
        assertEquals(PunchCardFragment::class.java, shown(activity))
        assertFalse(balanceShown(activity))

        // an unknown command leaves the tab as it is
        EventBus.getDefault().post("tab_news")
        assertEquals(PunchCardFragment::class.java, shown(activity))

        EventBus.getDefault().post("tab_video")
        assertEquals(VideoFragment::class.java, shown(activity))
        assertTrue(balanceShown(activity))
    }

    @Test
    fun reviewModeShowsToolTabsWithoutBalanceOrLogin() {
        val activity = start()
        // Without the flag, six tabs appear and the first shows DrawFeedFragment instead of
        // VideoFragment.
        assertEquals(listOf("视频", "风景", "笑话", "日历", "字体", "设置"), titles(activity))
        assertEquals(DrawFeedFragment::class.java, shown(activity))
        assertFalse(balanceShown(activity))
        val expected = listOf(NationwideFragment::class.java, WebPageFragment::class.java,
            CalendarFragment::class.java, FontSizeFragment::class.java, SettingFragment::class.java)
        // Taps positions 1 to 5 in turn. For example, i = 0 taps position 1 and expects
        // NationwideFragment.
        expected.forEachIndexed { i, type ->
            tap(activity, i + 1)
            assertEquals(type, shown(activity))
            assertFalse(balanceShown(activity))
        }
        // Walking through every tool tab must not have logged anyone in.
        assertFalse(LoginManager.instance.isLoggedIn())
    }

    @Test
    fun loginReloadsTabsAndRefreshesSession() {
        val activity = start()
        // Six children means the bar still holds the tool tabs.
        assertEquals(6, bar(activity).childCount)
        // the review is over; a login then brings the reward tabs and a session refresh
        leaveReviewMode()
        // The answers arrive asynchronously, so await polls until the session refresh reaches the
        // server.
        LoginManager.instance.loginAsGuest(null)
        await { server.calls("App.User.GetInfo") == 1 }
        assertEquals(1, server.calls("App.User.GuestLogin"))
        assertEquals(listOf("视频", "任务", "提现", "打卡"), titles(activity))
        assertEquals(VideoFragment::class.java, shown(activity))
    }

    @Test
    fun auditPassOnTheControlPollReloadsTabsAndLogsIn() {
        val activity = start()
        assertEquals(6, bar(activity).childCount)
        // the poll reports the audit passed: the reward tabs and a guest session follow at once
        com.lorradex.toolsapp.os.App.appModel.refreshControl(true)
        await { server.calls("App.User.GetInfo") == 1 }
        assertEquals(1, server.calls("App.User.GuestLogin"))
        assertEquals(listOf("视频", "任务", "提现", "打卡"), titles(activity))
    }

    @Test
    fun backTwiceExits() {
        leaveReviewMode()
        val activity = start()
        // The first back press only shows a toast and keeps the activity.
        activity.onBackPressed()
        idle()
        assertFalse(activity.isFinishing)
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        // No clock time passes between the presses, so this one falls inside whatever window the
        // first press opened.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /**
     * Before start, this sets the first tab layout; stored later, as in
     * loginReloadsTabsAndRefreshesSession, it takes effect at the next reload.
     */
    private fun leaveReviewMode() = SpStore.put("sp_has_audit_pass", true)

    private fun start(): MainActivity {
        // setup() runs the full launch lifecycle; idle then runs the work it posted.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return controller!!.get()
    }

    private fun bar(activity: MainActivity) = activity.findViewById<BottomTabLayout>(R.id.tab_bottom_bar)

    /**
     * Reads each bar child's bottomtext label in child order, so the list follows the tab order.
     */
    private fun titles(activity: MainActivity) = (0 until bar(activity).childCount).map {
        bar(activity).getChildAt(it).findViewById<TextView>(R.id.bottomtext).text.toString()
    }

    private fun tap(activity: MainActivity, pos: Int) {
        // performClick returns false for a child without a click listener, which fails the test
        // here.
        assertTrue(bar(activity).getChildAt(pos).performClick())
        idle()
    }

    /** The one tab fragment added and not hidden. */
    private fun shown(activity: MainActivity): Class<*> = activity.supportFragmentManager.fragments
        .filter { it.id == R.id.fragmentContainer && it.isAdded && !it.isHidden }.single().javaClass

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
     */
    private fun balanceShown(activity: MainActivity) =
        activity.findViewById<View>(R.id.view_withdraw_deposit).visibility == View.VISIBLE

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls for up to 10 s of wall-clock time. The main looper is drained between checks so
     * results posted back to it can land, and the sleep gives work off the main thread time to
     * progress.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Fails with "timed out" once the deadline has passed and the condition still does not
            // hold.
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle()
            Thread.sleep(10)
        }
    }
}
