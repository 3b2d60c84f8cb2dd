package app.punchcard

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ad.video.TaskBidManager
import app.ad.video.TaskCallback
import app.config.ApiHosts
import app.config.callback.DefaultCallback
import app.config2.LoginManager
import app.core.SpKeys
import app.ui.util.SpStore
import com.lorradex.toolsapp.http.bean.LoginBean
import com.lorradex.toolsapp.http.bean.TaskResult
import com.maishu.happy.R
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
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
import stubserver.AppServer
import stubserver.Accounts

/**
 * The punch-card tab against the replacement server: the card list, a claim with enough ads
 * (tips dialog, server and stored balance) and one with too few (warning).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PunchCardAndTaskTest {
    private lateinit var server: AppServer
    private val login get() = LoginManager.instance

    @Before
    fun setUp() {
        server = AppServer.start(0)
        System.setProperty(ApiHosts.SERVER_PROPERTY, server.baseUrl())
        MMKV.initialize(RuntimeEnvironment.getApplication())
        SpStore.clear()
        login.logout()
        login.reset()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.SERVER_PROPERTY)
    }

    @Test
    fun punchCardTabListsCardsWarnsAndClaims() {
        val user = guestLogin()
        user.videos = 1
        val fragment = PunchCardFragment()
        val activity = host(fragment)
        val list = activity.findViewById<RecyclerView>(R.id.rv_punch_card)
        await("card list") { (list.adapter?.itemCount ?: 0) > 7 }
        assertEquals(7 + 1, list.adapter!!.itemCount) // seven days and the footer
        assertEquals("Ads watched today 1/3", activity.findViewById<TextView>(R.id.sv_today_Watch_the_ads).text.toString())
        assertEquals("Checked in 0 days in a row", activity.findViewById<TextView>(R.id.actv_title).text.toString())

        // the clock rules, and the settings link
        activity.findViewById<View>(R.id.sv_clock_rules).performClick()
        val rules = ShadowDialog.getLatestDialog()
        assertTrue(rules.isShowing)
        rules.dismiss()
        activity.findViewById<View>(R.id.tv_setting).performClick()
        assertEquals("com.lorradex.toolsapp.ui.activity.SettingActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)

        // too few ads watched: the warning, and nothing claimed
        clickRedPacket(list, 0)
        val warning = ShadowDialog.getLatestDialog()
        assertTrue(warning.isShowing)
        assertTrue(text(warning, R.id.atv_content).contains("1/3"))
        warning.dismiss()
        assertEquals(0L, user.bonus)

        // enough ads: the server pays day 1, the tips dialog shows it, the stored balance holds it
        user.videos = 3
        // shown again (as on a tab switch), the tab reloads its cards
        activity.supportFragmentManager.beginTransaction().hide(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().show(fragment).commitNow()
        await("reload") { activity.findViewById<TextView>(R.id.sv_today_Watch_the_ads).text.toString() == "Ads watched today 3/3" }
        clickRedPacket(list, 0)
        await("claim") { user.contCard == 1 && ShadowDialog.getLatestDialog() !== warning }
        assertEquals(100L, user.bonus)
        val tips = ShadowDialog.getLatestDialog()
        assertTrue(text(tips, R.id.actv_title).contains("3"))
        assertEquals("+" + app.process.NumberFormatter.formatAmount(100L) + "元", text(tips, R.id.actv_ingot))
        await("stored balance") { stored()?.items?.bonus == 100L }
        // the balance change reloads the cards: day 1 done
        await("reload") { activity.findViewById<TextView>(R.id.actv_title).text.toString() == "Checked in 1 days in a row" }
    }

    @Test
    fun cardClaimAfterExpiredSessionIsRetriedAsCardClaim() {
        val user = guestLogin()
        server.accounts().expireToken(user.token)
        var failure: String? = null
        TaskBidManager.instance.doTask(301, "", false, 100L, object : TaskCallback {
            override fun onFailure(code: Int, msg: String) {
                failure = msg
            }

            override fun onSuccess(result: TaskResult) {
                failure = "paid"
            }
        }, true)
        // 406, a new guest session, then the same card claim (the new user has watched no ads)
        await("retry") { failure != null }
        assertEquals(2, server.accounts().userCount())
        assertEquals("观看视频数量不足", failure)
    }

    private fun clickRedPacket(list: RecyclerView, position: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val holder = list.findViewHolderForAdapterPosition(position)
        assertNotNull(holder)
        holder!!.itemView.findViewById<View>(R.id.aciv_red_packet).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(dialog: Dialog, id: Int): String =
        dialog.findViewById<TextView>(id).text.toString()

    private fun host(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.DialogThemeDefalut)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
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

    private fun stored(): LoginBean? = SpStore.getObject(SpKeys.getLoginInfoKey(), LoginBean::class.java)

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
