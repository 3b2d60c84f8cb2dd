/*
 * Drives two user flows under Robolectric against a stub server that is started fresh for each
 * test: the font-size fragment inside a bare host activity, and the WeChat path of the login
 * screen. setUp points the API host property at the stub server and initializes MMKV and the
 * application holder. It then clears stored preferences and logs out, so each test starts with no
 * session and no stored font percentage. tearDown stops the server and clears the property.
 * Main-looper work runs only when idle is called, and await polls for results that arrive from
 * other threads.
 */
package app.web

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.base.activity.BaseActivity
import app.config.ApiHosts
import app.config2.LoginManager
import app.config2.WxLogin
import app.core.SpKeys
import app.punchcard.FontSizeFragment
import app.ui.util.ApplicationHolder
import app.ui.util.SpStore
import com.lorradex.toolsapp.ui.activity.LoginActivity
import com.lorradex.toolsapp.wxapi.WXEntryActivity
import com.maishu.happy.R
import com.tencent.mmkv.MMKV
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
import org.robolectric.shadows.ShadowToast
import stubserver.AppServer

/** The font-size tab and the WeChat login, as a user goes through them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FontLoginTest {
    /**
     * A minimal activity whose only content is a FrameLayout with a fixed id, so the test can add
     * FontSizeFragment into it by that same id.
     */
    class Host : BaseActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = 0x7f7f0001 })
        }
    }

    private lateinit var server: AppServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = AppServer.start(0)
        // Set before any request is made, so the app's API calls reach the stub server; tearDown
        // clears it so later tests don't see this server's address.
        System.setProperty(ApiHosts.SERVER_PROPERTY, server.baseUrl())
        MMKV.initialize(app)
        ApplicationHolder.init(app)
        // Stored values and the session are reset so that a preference or login left by an earlier
        // test cannot change what the screens show.
        SpStore.clear()
        LoginManager.instance.logout()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.SERVER_PROPERTY)
    }

    /** The system's "modify system settings" switch for this app. */
    private fun canWrite(allowed: Boolean) {
        // MODE_ERRORED makes the shadowed AppOpsManager report the write-settings permission as
        // denied, and MODE_ALLOWED reports it as granted.
        val ops = app.getSystemService(android.app.AppOpsManager::class.java)
        shadowOf(ops).setMode(android.app.AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.packageName,
            if (allowed) android.app.AppOpsManager.MODE_ALLOWED else android.app.AppOpsManager.MODE_ERRORED)
    }

    /**
     * Falls back to 1 when the system has no font scale stored, so any other value read here was
     * written by the fragment.
     */
    private fun fontScale() = Settings.System.getFloat(app.contentResolver, Settings.System.FONT_SCALE, 1f)

    @Test
    fun fontPresetsAndCustomSizeWriteFontScaleAfterThePermissionDialog() {
        canWrite(false)
        // A stored custom size of 125 percent makes the auto-size entry visible and gives it a
        // value to apply later.
        SpStore.put(SpKeys.autoSizeKey, 125)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = FontSizeFragment()
        host.supportFragmentManager.beginTransaction().add(0x7f7f0001, fragment).commitNow()
        val root = fragment.requireView()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.tf_font_auto).visibility)

        // preset 1.2 without the write permission: the permission dialog comes first
        root.findViewById<View>(R.id.tf_font_normal_1_2).findViewById<View>(R.id.tv_font_use).performClick()
        idle()
        val permission = ShadowDialog.getLatestDialog()
        assertTrue(permission.isShowing)
        permission.findViewById<View>(R.id.tv_btn_allow).performClick()
        // The allow button is expected to open the system write-settings screen for a result. The
        // grant is simulated by flipping the app-op before that result is delivered, and the scale
        // is written only after the result arrives.
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.action)
        canWrite(true)
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, null)
        idle()
        assertEquals(1.2f, fontScale(), 0.001f)
        val succeed = ShadowDialog.getLatestDialog()
        assertTrue(succeed.isShowing)
        succeed.findViewById<View>(R.id.iKnow).performClick()
        // "I know" is no consent to the privacy policy
        assertFalse(SpStore.getBoolean(SpKeys.agreePrivacyKey, false))

        // the stored custom percentage, permission now held
        root.findViewById<View>(R.id.tf_font_auto).findViewById<View>(R.id.tv_font_use).performClick()
        idle()
        // The stored percentage becomes the scale by dividing by 100: 125 gives 1.25.
        assertEquals(1.25f, fontScale(), 0.001f)

        // the custom-size sheet: "use" applies and stores the shown percentage
        root.findViewById<View>(R.id.iv_add_auto_size).performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        val seek = sheet.findViewById<android.widget.SeekBar>(R.id.seek_font_size)
        // Setting progress directly stands in for a drag. After "use", the scale is 140 / 100 =
        // 1.4, and 140 replaces the stored 125.
        seek.progress = 140
        sheet.findViewById<TextView>(R.id.tv_font_use).performClick()
        idle()
        assertEquals(1.4f, fontScale(), 0.001f)
        assertEquals(140, SpStore.getInt(SpKeys.autoSizeKey, 0))
    }

    @Test
    fun weChatLoginNeedsTheAgreementThenLogsInThroughTheServer() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val activity = controller.get()
        val wechat = activity.findViewById<View>(com.lorradex.toolsapp.R.id.login_wechat)
        assertEquals(listOf("微信登录", "我已阅读并同意"), listOf(R.id.login_wechat, R.id.login_check).map { activity.findViewById<TextView>(it).text.toString() })

        // not ticked: nothing is sent, the user is told
        wechat.performClick()
        idle()
        assertEquals("请先同意《服务协议》和《隐私政策》", ShadowToast.getTextOfLatestToast())
        // With the agreement box unticked no activity is started, so no WeChat request leaves the
        // app.
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // ticked: WeChat answers through the app's callback activity, the server logs the user in
        activity.findViewById<android.widget.CheckBox>(com.lorradex.toolsapp.R.id.login_check).isChecked = true
        activity.window.decorView.postDelayed({}, 0)
        // Moves the main looper's clock 600 ms ahead, so the second click comes later in simulated
        // time than the first.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        wechat.performClick()
        idle()
        val callback = shadowOf(app).nextStartedActivity
        assertNotNull(callback)
        assertEquals(WXEntryActivity::class.java.name, callback.component?.className)
        // Launching the callback activity with the captured intent stands in for WeChat's reply.
        // The entry activity is expected to finish at once.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, callback).setup().get()
        assertTrue(entry.isFinishing)
        // The login goes through the stub server on another thread, so await polls until the login
        // screen finishes. After that, the screen's result code and the logged-in, non-visitor
        // session are checked.
        await { activity.isFinishing }
        assertEquals(200, shadowOf(activity).resultCode)
        assertTrue(LoginManager.instance.isLoggedIn())
        assertFalse(LoginManager.instance.isVisitor())
        assertEquals(1, server.calls("App.User.OtherLogin"))
        assertNotNull(server.accounts().user(LoginManager.instance.getToken()))
        // After a completed WeChat login, the code-request flag is expected to be cleared.
        assertFalse(WxLogin.requestWxCode)

        // the token expires: a WeChat user is sent back to the login page, not made a new guest
        LoginManager.instance.reset()
        // reset drops the session held in memory. ensureLogin with the old token is then expected
        // to open the login screen, and a GuestLogin count of 0 shows that no guest account was
        // created instead.
        LoginManager.instance.ensureLogin(LoginManager.instance.getToken())
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals(0, server.calls("App.User.GuestLogin"))
    }

    /**
     * Runs everything queued on the paused main looper, including work posted by clicks and
     * callbacks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun await(done: () -> Boolean) {
        // Ten-second deadline. Each round runs main-looper work, then sleeps 10 ms so other
        // threads can deliver, and fails with "timed out" once the deadline passes.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle()
            Thread.sleep(10)
        }
    }
}
