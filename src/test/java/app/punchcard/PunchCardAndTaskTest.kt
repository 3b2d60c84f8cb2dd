package app.punchcard

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import ad.endpoints.AdConfigHolder
import adlink.config.AdServerOverride
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.config.ApiHosts
import app.config2.LoginManager
import app.core.AppInitializer
import app.core.SpKeys
import app.redpacket.dialog.IngotDialog
import app.redpacket.dialog.TaskRewardDialog
import app.redpacket.dialog.TipsDialog
import app.reward.WatchVideoTaskView
import app.ui.util.SpStore
import com.lorradex.toolsapp.http.bean.LoginBean
import com.lorradex.toolsapp.os.App
import com.lorradex.toolsapp.ui.activity.MainActivity
import com.lorradex.toolsapp.ui.bottom.BottomTabLayout
import com.lorradex.toolsapp.widget.RedPacketView
import com.maishu.happy.R
import com.tencent.mmkv.MMKV
import e.y.a.a.sdkregistry.SdkRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import stubserver.AdServices
import stubserver.AppServer
import stubserver.Accounts

/**
 * The punch-card and task tabs of MainActivity's reward tab set against the replacement server:
 * cards, warning, a claim after an expired session and one that pays; the sorted tasks, a claim,
 * "to complete" switching to the video tab and the watch-video card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PunchCardAndTaskTest {
    private lateinit var server: AppServer
    private var controller: ActivityController<MainActivity>? = null
    private val login get() = LoginManager.instance

    @Before
    fun setUp() {
        server = AppServer.start(0)
        System.setProperty(ApiHosts.SERVER_PROPERTY, server.baseUrl())
        System.setProperty(AdServerOverride.PROPERTY, server.baseUrl())
        MMKV.initialize(RuntimeEnvironment.getApplication())
        SpStore.clear()
        login.logout()
        login.reset()
        // the review is over: the reward tabs
        SpStore.put("sp_has_audit_pass", true)
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        server.stop()
        System.clearProperty(ApiHosts.SERVER_PROPERTY)
        System.clearProperty(AdServerOverride.PROPERTY)
    }

    @Test
    fun punchCardTabWarnsRetriesAndClaims() {
        val main = start()
        val first = user()
        first.videos = 1
        val tab = tab(main, "打卡", PunchCardFragment::class.java)
        val list = tab.findViewById<RecyclerView>(R.id.rv_punch_card)
        await("card list") { text(tab, R.id.sv_today_Watch_the_ads) == "今日观看广告1/3" }
        assertEquals(7 + 1, list.adapter!!.itemCount) // seven days and the footer
        assertEquals("已连续打卡0天", text(tab, R.id.actv_title))

        // the clock rules, and the settings link
        tab.findViewById<View>(R.id.sv_clock_rules).performClick()
        val rules = ShadowDialog.getLatestDialog()
        assertTrue(rules.isShowing && rules.findViewById<View>(R.id.actv_rules) != null)
        rules.dismiss()
        tab.findViewById<View>(R.id.tv_setting).performClick()
        assertEquals("com.lorradex.toolsapp.ui.activity.SettingActivity",
            shadowOf(main).nextStartedActivity.component!!.className)

        // too few ads watched: the warning, and nothing claimed
        clickRedPacket(list)
        val warning = ShadowDialog.getLatestDialog()
        assertTrue(warning.isShowing)
        assertTrue(text(warning, R.id.atv_content).contains("1/3"))
        warning.dismiss()

        // enough ads, but the session expired: a new guest session, the card claim retried as a
        // card claim (the new user has watched no ads)
        first.videos = 3
        reshow(main, tab)
        server.accounts().expireToken(first.token)
        clickRedPacket(list)
        await("retry") { ShadowToast.getTextOfLatestToast() == "观看视频数量不足" }
        // the new session's refresh and card reload are in before its ads are counted
        await("new session") {
            server.calls("App.User.GetInfo") == 2 && text(tab, R.id.sv_today_Watch_the_ads) == "今日观看广告0/3"
        }
        assertEquals(2, server.accounts().userCount())
        assertEquals(0L, first.bonus)

        // enough ads: the server pays day 1, the tips dialog shows it, the balance holds it
        val user = user()
        user.videos = 3
        reshow(main, tab)
        clickRedPacket(list)
        await("claim") { user.contCard == 1 && ShadowDialog.getLatestDialog() !== warning }
        assertEquals(100L, user.bonus)
        val tips = ShadowDialog.getLatestDialog()
        assertTrue(text(tips, R.id.actv_title).contains("3"))
        assertEquals("+" + app.process.NumberFormatter.formatAmount(100L) + "元", text(tips, R.id.actv_ingot))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val red = main.findViewById<RedPacketView>(R.id.wdv_red_packet)
        assertEquals(red.formatNum(100L).toString(), red.getWdvContentText())
        assertEquals(100L, SpStore.getObject(SpKeys.getLoginInfoKey(), LoginBean::class.java)!!.items.bonus)
        // the balance change reloads the cards: day 1 done
        await("reload") { text(tab, R.id.actv_title) == "已连续打卡1天" }
    }

    @Test
    fun taskTabClaimsSendsToVideoTabAndWatchesVideo() {
        // the reward slot names the Baidu source; consent given (as on the splash) starts the ad SDK
        server.ads().setSlot(AdConfigHolder.TYPE_VIDEO, 3000,
            listOf(AdServices.source("baidusdk", "bd-app-1", "bd-video-1")), emptyList())
        AppInitializer.initAll(RuntimeEnvironment.getApplication(), true)
        val main = start()
        val user = user()
        user.videos = 3
        val tab = tab(main, "任务", TaskFragment::class.java)
        val list = tab.findViewById<RecyclerView>(R.id.rv_task)
        // the watch-video card, four tasks sorted by state, and the footer
        await("task list") { list.adapter?.itemCount == 6 && button(list, 1).text.toString() == "领取" }
        assertEquals(listOf("领取", "领取", "去完成", "去完成"), (1..4).map { button(list, it).text.toString() })

        // "领取" opens the reward dialog; its claim credits the task on the server and the balance
        button(list, 1).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(TaskRewardDialog::class.java, dialog.javaClass)
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.actv_direct_claim).performClick()
        await("claim") { user.bonus == 20L && !dialog.isShowing }
        assertEquals(5L, user.diamonds)
        // the balance change reloads the list, the claimed task sorted last
        await("reload") { button(list, 4).text.toString() == "已完成" }
        assertEquals("领取", button(list, 1).text.toString())

        // "to complete" switches to the video tab
        button(list, 3).performClick()
        idle()
        assertEquals(VideoFragment::class.java, shown(main).javaClass)

        // the watch-video card: reward ad "rwbxvideo", the top gold task on the server, cooldown
        tab(main, "任务", TaskFragment::class.java)
        val watch = button(list, 0)
        assertEquals("领取元宝", watch.text.toString())
        assertEquals("今日剩余10次", text(list, R.id.actv_progress)) // the times left today
        val diamonds = user.diamonds
        watch.performClick()
        await("reward ad loaded") { ShadowDialog.getLatestDialog() is TipsDialog }
        // the tips dialog closes itself after 2 s, then the ad plays to its end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        await("video reward") { user.goldTimes == 1 && ShadowDialog.getLatestDialog() is IngotDialog }
        assertTrue(user.diamonds > diamonds)
        assertEquals("bd-app-1", SdkRegistry.getStartedAppIds()["baidusdk"])
        assertTrue(WatchVideoTaskView.getRemainingMillis() > 0)
        assertFalse(watch.isEnabled)

        // the tab's view made anew (detached and attached again) shows the list again
        val fragment = shown(main)
        main.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        main.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        val again = fragment.requireView().findViewById<RecyclerView>(R.id.rv_task)
        await("task list again") { again.adapter?.itemCount == 6 }
    }

    /** Starts the main screen; it logs in as a guest. */
    private fun start(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        await("guest login") { login.isLoggedIn() }
        return controller!!.get()
    }

    /** The server's record of the user logged in now. */
    private fun user(): Accounts.User = server.accounts().user(login.getToken())!!

    /** Taps the tab titled [title]; returns the view of the fragment it shows. */
    private fun tab(main: MainActivity, title: String, type: Class<*>): View {
        val bar = main.findViewById<BottomTabLayout>(R.id.tab_bottom_bar)
        val item = (0 until bar.childCount).map { bar.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.bottomtext).text == title }
        assertTrue(item.performClick())
        idle()
        val shown = shown(main)
        assertEquals(type, shown.javaClass)
        return shown.requireView()
    }

    /** Away to the task tab and back, as a user does: the punch-card tab reloads its cards. */
    private fun reshow(main: MainActivity, tab: View) {
        tab(main, "任务", TaskFragment::class.java)
        tab(main, "打卡", PunchCardFragment::class.java)
        await("reload") { text(tab, R.id.sv_today_Watch_the_ads) == "今日观看广告3/3" }
    }

    private fun shown(main: MainActivity): Fragment = main.supportFragmentManager.fragments
        .single { it.id == R.id.fragmentContainer && !it.isHidden }

    private fun clickRedPacket(list: RecyclerView) {
        layout(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.aciv_red_packet).performClick()
        idle()
    }

    private fun button(list: RecyclerView, position: Int): TextView {
        layout(list)
        val holder = list.findViewHolderForAdapterPosition(position)
        assertNotNull(holder)
        return holder!!.itemView.findViewById(R.id.actv_lead_ingots)
    }

    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
    }

    private fun text(view: View, id: Int): String = view.findViewById<TextView>(id).text.toString()

    private fun text(dialog: Dialog, id: Int): String = dialog.findViewById<TextView>(id).text.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper (where the app's callbacks land) until done, for at most 10 s. */
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            idle()
            Thread.sleep(10)
        }
    }
}
