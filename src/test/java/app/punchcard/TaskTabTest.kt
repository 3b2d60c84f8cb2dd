package app.punchcard

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import ad.endpoints.AdConfigHolder
import adlink.config.AdServerOverride
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.config.ApiHosts
import app.config.callback.DefaultCallback
import app.config2.LoginManager
import app.core.AppInitializer
import app.redpacket.dialog.IngotDialog
import app.redpacket.dialog.TipsDialog
import app.reward.WatchVideoTaskView
import app.ui.util.SpStore
import com.lorradex.toolsapp.http.bean.LoginBean
import com.lorradex.toolsapp.os.App
import com.maishu.happy.R
import com.tencent.mmkv.MMKV
import e.y.a.a.sdkregistry.SdkRegistry
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import stubserver.AdServices
import stubserver.AppServer
import stubserver.Accounts

/**
 * The task tab against the replacement server: the sorted task list, a claim through the task
 * reward dialog, "to complete" asking for the video tab, and the watch-video card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TaskTabTest {
    private lateinit var server: AppServer
    private val login get() = LoginManager.instance
    private val events = mutableListOf<String>()

    @Subscribe
    fun onTabEvent(event: String) {
        events.add(event)
    }

    @Before
    fun setUp() {
        server = AppServer.start(0)
        System.setProperty(ApiHosts.SERVER_PROPERTY, server.baseUrl())
        System.setProperty(AdServerOverride.PROPERTY, server.baseUrl())
        MMKV.initialize(RuntimeEnvironment.getApplication())
        SpStore.clear()
        login.logout()
        login.reset()
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        server.stop()
        System.clearProperty(ApiHosts.SERVER_PROPERTY)
        System.clearProperty(AdServerOverride.PROPERTY)
    }

    @Test
    fun taskTabListsClaimsAndSendsToVideoTab() {
        val user = guestLogin()
        user.videos = 3
        val list = showTaskTab()
        assertEquals(listOf("Get", "Get", "Go", "Go"), (1..4).map { button(list, it).text.toString() })

        // "Get" opens the reward dialog; its claim credits the task on the server and the balance
        button(list, 1).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.actv_direct_claim).performClick()
        await("claim") { user.bonus == 20L && !dialog.isShowing }
        assertEquals(5L, user.diamonds)
        // the balance change reloads the list, the claimed task sorted last
        await("reload") { button(list, 4).text.toString() == "Completed" }
        assertEquals("Get", button(list, 1).text.toString())

        // "to complete" asks for the video tab
        button(list, 3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("tab_video"), events)
    }

    @Test
    fun watchVideoCardRewardsAndCoolsDown() {
        // the reward slot names the Baidu source; consent given (as on the splash) starts the ad SDK
        server.ads().setSlot(AdConfigHolder.TYPE_VIDEO, 3000,
            listOf(AdServices.source("baidusdk", "bd-app-1", "bd-video-1")), emptyList())
        AppInitializer.initAll(RuntimeEnvironment.getApplication(), true)
        val user = guestLogin()
        val list = showTaskTab()
        // the watch-video card: reward ad "rwbxvideo", the top gold task on the server, cooldown
        val watch = button(list, 0)
        assertEquals("Collect ingots", watch.text.toString())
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
    }

    private fun showTaskTab(): RecyclerView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TaskFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.rv_task)
        // the watch-video card, four tasks and the footer
        await("task list") { (list.adapter?.itemCount ?: 0) == 6 }
        return list
    }

    private fun button(list: RecyclerView, position: Int): TextView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        val holder = list.findViewHolderForAdapterPosition(position)
        assertNotNull(holder)
        return holder!!.itemView.findViewById(R.id.actv_lead_ingots)
    }

    private fun guestLogin(): Accounts.User {
        var bean: LoginBean? = null
        login.loginAsGuest(object : DefaultCallback<LoginBean>() {
            override fun onSuccess(result: LoginBean?) {
                bean = result
            }
        })
        await("guest login") { bean != null }
        return server.accounts().user(bean!!.token)!!
    }

    /** Runs the main looper (where the app's callbacks land) until done, for at most 10 s. */
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
