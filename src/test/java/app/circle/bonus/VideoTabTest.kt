package app.circle.bonus

import ad.endpoints.AdUrlConfig
import ad.endpoints.XmCommonParams
import adlink.config.AdServerOverride
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.config.ApiHosts
import app.config.callback.DefaultCallback
import app.config2.LoginManager
import app.control.ControlRepository
import app.core.SpKeys
import app.punchcard.VideoFragment
import app.redpacket.dialog.IngotDialog
import app.redpacket.dialog.RedPacketDialog
import app.redpacket.dialog.RoundRewardDialog
import app.redpacket.dialog.TipsDialog
import app.reward.TreasureBoxView
import app.sdk.config.AdConfig2
import app.sdk.config.AdSdkFacade
import app.ui.util.SpStore
import com.lorradex.toolsapp.http.bean.ControlBean
import com.lorradex.toolsapp.http.bean.LoginBean
import com.lorradex.toolsapp.http.bean.ReBootTimesBean
import com.lorradex.toolsapp.os.App
import com.lorradex.toolsapp.util.InterstitialAdManager
import com.lorradex.toolsapp.widget.AllWithdrawDepositView
import com.lorradex.toolsapp.widget.IngotView
import com.lorradex.toolsapp.widget.RedPacketView
import com.maishu.happy.R
import com.tencent.mmkv.MMKV
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import stubserver.AdServices
import stubserver.AppServer
import java.time.Duration

/**
 * The video tab against the replacement server: the draw widget, the circle red packet and its
 * round reward, the treasure box, the new-user red envelope, the interstitial rules and the
 * balance view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoTabTest {
    companion object {
        // one server for the class: the ad SDK starts once per process and keeps what it fetched
        private lateinit var server: AppServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppServer.start(0)
            System.setProperty(ApiHosts.SERVER_PROPERTY, server.baseUrl())
            System.setProperty(AdServerOverride.PROPERTY, server.baseUrl())
            // the reward video and the interstitial come from the Baidu adapter named in the slots
            for ((slot, pos) in listOf("video" to "bd-video", "cp" to "bd-cp")) {
                server.ads().setSlot(slot, 3000, listOf(AdServices.source("baidusdk", "bd-app", pos)), emptyList())
            }
            // a 2 s ring instead of 20 s keeps the run short
            @Suppress("UNCHECKED_CAST")
            (server.control()["top_circle_red"] as List<MutableMap<String, Any>>)[0]["circle_duration"] = "2"
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(ApiHosts.SERVER_PROPERTY)
            System.clearProperty(AdServerOverride.PROPERTY)
        }
    }

    private lateinit var activity: FragmentActivity
    private val login get() = LoginManager.instance
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        SpStore.clear()
        login.logout()
        login.reset()
        App.appModel = ControlRepository()
        App.appModel.refreshControl(true)
        await("control poll") { SpStore.getObject(SpKeys.pollingControlKey, ControlBean::class.java) != null }
        // the ad SDK starts once per process, as AppInitializer starts it
        if (AdSdkFacade.getAdManager() == null) {
            val app = RuntimeEnvironment.getApplication()
            AdSdkFacade.startSdk(app)
            AdSdkFacade.init(app, AdConfig2.Builder().setCommonParams(XmCommonParams()).setUrlConfig(AdUrlConfig()).setDebug(true).setLogEnable(true).build())
        }
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun circlePacketCreditsHomeTaskTwoAndTheThirdRoundClaimsItsReward() {
        val guest = guestLogin()
        val user = server.accounts().user(guest.token)!!
        val root = openVideoTab()
        // the draw widget sits in the tab's container
        assertNotNull(activity.supportFragmentManager.findFragmentById(R.id.video_fragment))

        // each fill (over the control bean's duration) runs home task 2 and shows "+N"
        for (round in 1..2) {
            looper.idleFor(Duration.ofMillis(2100))
            await("round $round") { user.hbTimes == round && SpStore.getInt(SpKeys.videoFinishRoundKey, 0) == round }
            val gold = root.findViewById<TextView>(com.lorradex.turnable.R.id.tv_gold_num)
            assertTrue(gold.text.toString().startsWith("+"))
        }
        assertEquals(user.bonus, login.getLoginBean()!!.items.bonus)

        // the third fill counts on the server and starts the full packet's shake, a scale animation
        // repeated Integer.MAX_VALUE times: frames that run free would each move the clock and
        // post the next one, so from here on frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true)
        looper.idleFor(Duration.ofMillis(2100))
        await("third round") { user.hbTimes == 3 }
        root.findViewById<ViewGroup>(R.id.bonus_container).getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is RoundRewardDialog && dialog.isShowing)
        val before = user.bonus
        dialog.findViewById<View>(R.id.tv_round_claim).performClick()
        await("round reward") { user.circleClaims == 1 }
        await("reward dialog") { ShadowDialog.getLatestDialog() is RedPacketDialog }
        assertTrue(user.bonus > before)
        assertEquals(user.bonus, login.getLoginBean()!!.items.bonus)
        // the full round is claimed: the card starts the rounds over
        assertEquals("0/3", root.findViewById<TextView>(com.lorradex.turnable.R.id.lucky_money_finish).text.toString())
    }

    @Test
    fun treasureBoxNewUserEnvelopeAndBalance() {
        val guest = guestLogin()
        val user = server.accounts().user(guest.token)!!
        val balance = AllWithdrawDepositView(activity)
        activity.addContentView(balance, ViewGroup.LayoutParams(-1, -2))
        login.postLoginResult(login.getLoginBean())
        val root = openVideoTab()
        // a new user's login (type "0") shows the red envelope
        assertEquals("0", guest.type)
        val envelope = ShadowDialog.getLatestDialog()

        // the box counts down (10 s from the control bean, on its own timer); its dialog starts
        // the reward ad "sybxvideo", whose reward runs task 1 (the server's treasure box)
        val box = (0 until root.childCount).map { root.getChildAt(it) }.first { it is TreasureBoxView }
        await("box shown") { box.visibility == View.VISIBLE }
        box.performClick()
        val boxDialog = ShadowDialog.getLatestDialog()
        assertTrue(boxDialog.isShowing)
        boxDialog.findViewById<View>(R.id.bt_immediate_own_ingot).performClick()
        // the tips dialog stays 2 s (within the load's 6 s timeout), then the video plays
        await("tips dialog") { ShadowDialog.getLatestDialog() is TipsDialog }
        looper.idleFor(Duration.ofMillis(2100))
        await("box reward") { ShadowDialog.getLatestDialog() is IngotDialog }
        // counted as the box's claim, not as the watch-video card's
        assertEquals(1, user.bxTimes)
        assertEquals(0, user.goldTimes)
        assertTrue(user.diamonds > 0)

        // the balance view shows the server's new totals
        val red = balance.findViewById<RedPacketView>(R.id.wdv_red_packet)
        val ingot = balance.findViewById<IngotView>(R.id.wdv_icgot)
        await("balance") {
            red.getWdvContentText() == red.formatNum(user.bonus).toString() &&
                ingot.getWdvContentText() == ingot.formatNum(user.diamonds).toString()
        }

        // the envelope's start opens the red packet dialog
        envelope.findViewById<View>(R.id.aciv_start_profit).performClick()
        looper.idle()
        assertTrue(ShadowDialog.getLatestDialog() is RedPacketDialog)
        assertTrue(SpStore.getBoolean(SpKeys.newUserEventConsumedKey))
    }

    @Test
    fun interstitialShowsOnlyWhenTheRulesAllow() {
        guestLogin()
        val shows = { SpStore.getInt(SpKeys.cpDayShowTimesKey, 0) }
        // a show is counted once the Baidu interstitial "cp" is shown over the activity
        fun create(expected: Int) {
            InterstitialAdManager(activity).onCreate(activity)
            if (expected > shows()) await("interstitial") { shows() == expected } else settle()
            assertEquals(expected, shows())
        }
        // before the new-user event is consumed: nothing
        create(0)
        SpStore.put(SpKeys.newUserEventConsumedKey, true)
        // fewer reboots than day_show_times (10): nothing
        create(0)
        SpStore.putObject("sp_reboot_time", ReBootTimesBean().apply { times = 10 })
        create(1)
        // within open_inerval (180 s) of the last show: nothing
        create(1)
        // after the interval, the daily cap (day_launch_times) decides
        val bean = SpStore.getObject(SpKeys.pollingControlKey, ControlBean::class.java)!!
        bean.screen_ad!![0].day_launch_times = "1"
        SpStore.putObject(SpKeys.pollingControlKey, bean)
        SpStore.put(SpKeys.cpShowTimeKey, System.currentTimeMillis() - 181_000)
        create(1)
        bean.screen_ad!![0].day_launch_times = "2"
        SpStore.putObject(SpKeys.pollingControlKey, bean)
        create(2)
    }

    private fun openVideoTab(): ViewGroup {
        val fragment = VideoFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).commitNow()
        looper.idle()
        return fragment.requireView() as ViewGroup
    }

    private fun guestLogin(): LoginBean {
        var bean: LoginBean? = null
        var failure: Int? = null
        login.loginAsGuest(object : DefaultCallback<LoginBean>() {
            override fun onSuccess(result: LoginBean?) {
                bean = result
            }

            override fun onFailed(code: Int, msg: String) {
                failure = code
            }
        })
        await("guest login") { bean != null || failure != null }
        assertNull("guest login failed", failure)
        return bean!!
    }

    /** Runs the main looper (where the app's callbacks land) until done, for at most 10 s. */
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            looper.idle()
            Thread.sleep(10)
        }
    }

    /** Lets requests in flight finish, so a count can be checked for what did not happen. */
    private fun settle() {
        val end = System.currentTimeMillis() + 500
        while (System.currentTimeMillis() < end) {
            looper.idle()
            Thread.sleep(10)
        }
    }
}
