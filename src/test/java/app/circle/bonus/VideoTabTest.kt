package app.circle.bonus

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
import app.redpacket.dialog.RedPacketDialog
import app.redpacket.dialog.RoundRewardDialog
import app.reward.TreasureBoxView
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
import org.robolectric.shadows.ShadowDialog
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
    private lateinit var server: AppServer
    private lateinit var activity: FragmentActivity
    private val login get() = LoginManager.instance
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun setUp() {
        server = AppServer.start(0)
        System.setProperty(ApiHosts.SERVER_PROPERTY, server.baseUrl())
        MMKV.initialize(RuntimeEnvironment.getApplication())
        SpStore.clear()
        login.logout()
        login.reset()
        // a 2 s ring instead of 20 s keeps the run short
        @Suppress("UNCHECKED_CAST")
        (server.control()["top_circle_red"] as List<MutableMap<String, Any>>)[0]["circle_duration"] = "2"
        App.appModel = ControlRepository()
        App.appModel.refreshControl(true)
        await("control poll") { SpStore.getObject(SpKeys.pollingControlKey, ControlBean::class.java) != null }
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.SERVER_PROPERTY)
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

        // the third fill counts on the server; a tap on the packet opens the round reward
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
    }

    @Test
    fun treasureBoxNewUserEnvelopeAndBalance() {
        val guest = guestLogin()
        val user = server.accounts().user(guest.token)!!
        val balance = AllWithdrawDepositView(activity)
        activity.addContentView(balance, ViewGroup.LayoutParams(-1, -2))
        login.postLoginResult(login.getLoginBean())
        val root = openVideoTab()

        // the box counts down (10 s from the control bean, on its own timer); its dialog starts
        // the reward ad "sybxvideo", whose reward runs task 1 (the server's top gold)
        val box = (0 until root.childCount).map { root.getChildAt(it) }.first { it is TreasureBoxView }
        await("box shown") { box.visibility == View.VISIBLE }
        box.performClick()
        val boxDialog = ShadowDialog.getLatestDialog()
        assertTrue(boxDialog.isShowing)
        boxDialog.findViewById<View>(R.id.bt_immediate_own_ingot).performClick()
        await("box reward") { user.goldTimes == 1 }
        assertEquals(user.diamonds, login.getLoginBean()!!.items.diamonds)

        // a login of type "0": the envelope, whose start opens the red packet dialog
        login.postLoginResult(login.getLoginBean()!!.also { it.type = "0" })
        looper.idle()
        val envelope = ShadowDialog.getLatestDialog()
        envelope.findViewById<View>(R.id.aciv_start_profit).performClick()
        looper.idle()
        assertTrue(ShadowDialog.getLatestDialog() is RedPacketDialog)
        assertTrue(SpStore.getBoolean(SpKeys.newUserEventConsumedKey))

        // the balance view shows the new totals
        looper.idleFor(Duration.ofSeconds(1))
        val bean = login.getLoginBean()!!
        val red = balance.findViewById<RedPacketView>(R.id.wdv_red_packet)
        val ingot = balance.findViewById<IngotView>(R.id.wdv_icgot)
        assertEquals(red.formatNum(bean.items.bonus).toString(), red.getWdvContentText())
        assertEquals(ingot.formatNum(bean.items.diamonds).toString(), ingot.getWdvContentText())
    }

    @Test
    fun interstitialShowsOnlyWhenTheRulesAllow() {
        guestLogin()
        val shows = { SpStore.getInt(SpKeys.cpDayShowTimesKey, 0) }
        fun create() {
            InterstitialAdManager(activity).onCreate(activity)
            settle()
        }
        // before the new-user event is consumed: nothing
        create()
        assertEquals(0, shows())
        SpStore.put(SpKeys.newUserEventConsumedKey, true)
        // fewer reboots than day_show_times (10): nothing
        create()
        assertEquals(0, shows())
        SpStore.putObject("sp_reboot_time", ReBootTimesBean().apply { times = 10 })
        create()
        assertEquals(1, shows())
        // within open_inerval (180 s) of the last show: nothing
        create()
        assertEquals(1, shows())
        // after the interval, the daily cap (day_launch_times) decides
        val bean = SpStore.getObject(SpKeys.pollingControlKey, ControlBean::class.java)!!
        bean.screen_ad!![0].day_launch_times = "1"
        SpStore.putObject(SpKeys.pollingControlKey, bean)
        SpStore.put(SpKeys.cpShowTimeKey, System.currentTimeMillis() - 181_000)
        create()
        assertEquals(1, shows())
        bean.screen_ad!![0].day_launch_times = "2"
        SpStore.putObject(SpKeys.pollingControlKey, bean)
        create()
        assertEquals(2, shows())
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
