/*
 * Exercises the settings screen, the web-view activities and fragments, and WebJsBridge (the
 * object pages reach as "androidHappyVideo"), each against a fresh stub server. Setup matches the
 * font test: the API host property points at the server, MMKV and the application holder are
 * initialized, preferences are cleared and the session is logged out. Bridge methods are called
 * directly, as a page's script would call them. Their answers are read back from the shadowed
 * WebView's last loaded URL or last evaluated JavaScript. findWebView locates the WebView inside
 * each screen, guestLogin obtains a guest session from the stub server, and await polls for
 * answers that arrive from other threads.
 */
package app.web

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.config.ApiHosts
import app.config.callback.DefaultCallback
import app.config2.LoginManager
import app.config2.WxLogin
import app.core.SpKeys
import app.map.callback.WebJsBridge
import app.punchcard.WebPageFragment
import app.punchcard.WebViewFragment
import app.ui.util.ApplicationHolder
import app.ui.util.SpStore
import com.lorradex.toolsapp.R
import com.lorradex.toolsapp.http.bean.LoginBean
import com.lorradex.toolsapp.ui.activity.AboutUsActivity
import com.lorradex.toolsapp.ui.activity.MainActivity
import com.lorradex.toolsapp.ui.activity.OnlineActivity
import com.lorradex.toolsapp.ui.activity.SettingActivity
import com.lorradex.toolsapp.ui.activity.WebViewActivity
import com.lorradex.toolsapp.wxapi.WXEntryActivity
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import stubserver.AppServer

/** Settings, the web pages and tabs, and the page's bridge "androidHappyVideo" called as a page would. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebPagesTest {
    private lateinit var server: AppServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads LoginManager.instance afresh.
     */
    private val login get() = LoginManager.instance

    @Before
    fun setUp() {
        server = AppServer.start(0)
        System.setProperty(ApiHosts.SERVER_PROPERTY, server.baseUrl())
        MMKV.initialize(app)
        ApplicationHolder.init(app)
        SpStore.clear()
        login.logout()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.SERVER_PROPERTY)
    }

    @Test
    fun settingsOpenThePagesAndLogOut() {
        // A guest session is created first, so the logout at the end of this test has a session to
        // end.
        guestLogin()
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Clicks the row and returns the next activity Robolectric recorded as started, or null if
        // the click started none.
        fun open(id: Int) = activity.findViewById<View>(id).performClick().let { shadowOf(activity).nextStartedActivity }

        val agreement = open(R.id.cl_user_protocol)
        assertEquals(WebViewActivity::class.java.name, agreement.component?.className)
        assertTrue(agreement.getStringExtra("url")!!.endsWith("userAgreement.html"))
        // the page's bridge stays on the agreement's own host: another site's page goes without it
        val page = findWebView(Robolectric.buildActivity(WebViewActivity::class.java, agreement).setup().get().findViewById(R.id.web_layout))
        // A page start on another host is expected to remove the bridge, and starting the
        // agreement's own URL restores it. The bridge is therefore decided again on each page
        // start.
        shadowOf(page).webViewClient.onPageStarted(page, "https://elsewhere.example/", null)
        assertNull(shadowOf(page).getJavascriptInterface("androidHappyVideo"))
        shadowOf(page).webViewClient.onPageStarted(page, agreement.getStringExtra("url"), null)
        assertTrue(shadowOf(page).getJavascriptInterface("androidHappyVideo") is WebJsBridge)
        assertTrue(open(R.id.cl_privacy_policy).getStringExtra("url")!!.endsWith("privacyPolicy.html"))
        assertEquals(AboutUsActivity::class.java.name, open(R.id.cl_about_us).component?.className)
        val help = open(R.id.cl_helper)
        assertEquals(OnlineActivity::class.java.name, help.component?.className)
        assertNotNull(help.getStringExtra("url"))

        // about: the version, and the agreement and privacy links in its text
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertTrue(about.findViewById<android.widget.TextView>(R.id.tv_version).text.contains("1.0.0"))
        val desc = about.findViewById<android.widget.TextView>(R.id.tv_desc)
        val links = (desc.text as android.text.Spanned).getSpans(0, desc.text.length, android.text.style.ClickableSpan::class.java)
        // Clicks each ClickableSpan in the description and collects the url of the activity it
        // starts. The assertion needs an agreement link and a privacy link in any order, and
        // prints the collected list if it fails.
        val pages = links.map { it.onClick(desc); shadowOf(about).nextStartedActivity.getStringExtra("url")!! }
        assertTrue(pages.toString(), pages.any { it.endsWith("userAgreement.html") } && pages.any { it.endsWith("privacyPolicy.html") })

        assertTrue(login.isLoggedIn())
        activity.findViewById<View>(R.id.cl_out).performClick()
        assertFalse(login.isLoggedIn())
        // Logout is expected to leave the stored login info as an empty string, not just to end
        // the in-memory session.
        assertEquals("", SpStore.getString(SpKeys.getLoginInfoKey(), ""))
    }

    @Test
    fun bridgeSwitchesTabsPostsWithTheTokenAnswersStateAndBindsWeChat() {
        // A bare activity and a WebView that is never attached; the bridge is built directly on
        // them, with no page loaded.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val webView = WebView(activity)
        val bridge = WebJsBridge(activity, webView)

        // login state, before and after a login
        assertFalse(bridge.isLogin())
        // Before any session isLogin is false. After the guest login, the bridge reports a
        // visitor, and getUserInfo's JSON carries the same token the server issued.
        val guest = guestLogin()
        assertTrue(bridge.isLogin())
        assertTrue(bridge.isVisitor())
        assertEquals(guest.token, JSONObject(bridge.getUserInfo()!!).getString("token"))

        // tab switch through the main screen
        bridge.gotoVideoTab()
        // The start of the main screen is seen only after the main looper runs. It must carry
        // displayTab "tab_video".
        idle()
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals("tab_video", main.getStringExtra("displayTab"))

        // open a page
        bridge.openWebview("https://h5.exchange.example/page.html")
        idle()
        assertEquals("https://h5.exchange.example/page.html", shadowOf(app).nextStartedActivity.getStringExtra("url"))

        // a page request goes out as a POST with the session token, the answer back to the page
        bridge.requestUrl("{\"url\":\"${server.baseUrl()}?service=App.User.GetInfo\",\"callbackMethod\":\"onInfo\"}")
        await { shadowOf(webView).lastLoadedUrl?.startsWith("javascript:onInfo(") == true }
        assertEquals(1, server.calls("App.User.GetInfo"))
        val answer = shadowOf(webView).lastLoadedUrl!!
        // The text between the first "('" and the last "')" is the server's JSON, whose ret must
        // be 200.
        assertEquals(200, JSONObject(answer.substringAfter("('").substringBeforeLast("')")).getInt("ret"))

        // an expired token: re-login, then the same request again with the new token
        server.accounts().expireToken(guest.token)
        bridge.requestUrl("{\"url\":\"${server.baseUrl()}?service=App.User.GetInfo\",\"callbackMethod\":\"onInfo\"}")
        // A GetInfo count of 3 means the first call, the call rejected for the expired token, and
        // the retry. The retry must carry a fresh token, and that token must appear in the answer
        // given to the page.
        await { server.calls("App.User.GetInfo") == 3 && login.getToken() != guest.token &&
            shadowOf(webView).lastLoadedUrl!!.contains(login.getToken()) }
        assertNotNull(server.accounts().user(login.getToken()))

        // WeChat bind: the code goes back to the page's callback
        bridge.wechatBind("{\"callbackMethod\":\"onBind\"}")
        idle()
        val wx = shadowOf(app).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, wx.component?.className)
        Robolectric.buildActivity(WXEntryActivity::class.java, wx).setup()
        idle()
        assertTrue(WxLogin.requestWxCode)
        val bound = shadowOf(webView).lastLoadedUrl!!
        assertTrue(bound, bound.startsWith("javascript:onBind(") && bound.contains("\"wxCode\":\""))

        // logout from the page
        bridge.logout()
        assertFalse(bridge.isLogin())
        bridge.closeCurrentPage()
        idle()
        // closeCurrentPage finishes the host activity once the main looper has run.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withdrawAndJokesTabsLoadTheirPagesAndPushTheLogin() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A generated id gives both fragments one container to be added to.
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val withdraw = WebViewFragment()
        val jokes = WebPageFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(container.id, withdraw).add(container.id, jokes).commitNow()
        val withdrawWeb = findWebView(withdraw.requireView())
        val jokesWeb = findWebView(jokes.requireView())
        assertTrue(shadowOf(withdrawWeb).getJavascriptInterface("androidHappyVideo") is WebJsBridge)
        assertTrue(shadowOf(jokesWeb).getJavascriptInterface("androidHappyVideo") is WebJsBridge)
        // Only the jokes page is sent viewDidAppear() when it is shown.
        assertEquals("javascript:viewDidAppear()", shadowOf(jokesWeb).lastLoadedUrl)
        // A page start on another host drops the bridge from both views. The withdraw view is then
        // restarted on its exchange page, so it is back on its own host when the login is pushed.
        for (web in listOf(withdrawWeb, jokesWeb)) shadowOf(web).webViewClient.onPageStarted(web, "https://elsewhere.example/", null)
        assertNull(shadowOf(withdrawWeb).getJavascriptInterface("androidHappyVideo"))
        assertNull(shadowOf(jokesWeb).getJavascriptInterface("androidHappyVideo"))
        shadowOf(withdrawWeb).webViewClient.onPageStarted(withdrawWeb, "https://h5.exchange.example/h5/exchange/index.html", null)

        val guest = guestLogin()
        idle()
        val pushed = shadowOf(withdrawWeb).lastEvaluatedJavascript
        // A guest login is expected to be pushed into the withdraw page as an evaluated
        // refreshUserInfo(...) call carrying the new token.
        assertTrue(pushed, pushed.startsWith("refreshUserInfo(") && pushed.contains(guest.token))

        // the page tells it has loaded: the session is refreshed and pushed to it again
        withdrawWeb.evaluateJavascript("marker()", null)
        (shadowOf(withdrawWeb).getJavascriptInterface("androidHappyVideo") as WebJsBridge).onPageLoadComplete()
        // Evaluating marker() first overwrites the last evaluated script, so this await passes
        // only once onPageLoadComplete pushes a fresh refreshUserInfo call.
        await { shadowOf(withdrawWeb).lastEvaluatedJavascript.startsWith("refreshUserInfo(") }
    }

    @Test
    fun helpPageHidesItsHeaderAndPicksAFile() {
        // Storage permissions are granted up front, so the picker checks below do not depend on a
        // permission request.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val intent = android.content.Intent(app, OnlineActivity::class.java).putExtra("url", "https://h5.app.example/QA/index.html")
        val activity = Robolectric.buildActivity(OnlineActivity::class.java, intent).setup().get()
        val web = findWebView(activity.findViewById(R.id.web_layout))
        assertTrue(shadowOf(web).getJavascriptInterface("androidHappyVideo") is WebJsBridge)
        shadowOf(web).webViewClient.onPageStarted(web, "https://elsewhere.example/", null)
        assertNull(shadowOf(web).getJavascriptInterface("androidHappyVideo"))
        shadowOf(web).webViewClient.onPageStarted(web, "https://h5.app.example/QA/index.html", null)

        // page loaded: the hide script runs in it
        shadowOf(web).webViewClient.onPageFinished(web, "https://h5.app.example/QA/index.html")
        idle()
        // Once the help page finishes loading, an inline function is expected to be loaded into it
        // as a javascript: URL.
        assertTrue(shadowOf(web).lastLoadedUrl!!.startsWith("javascript:(function"))

        // the page asks for a file: the system picker opens and the choice goes back to the page
        var picked: Array<android.net.Uri>? = null
        // Minimal chooser parameters: a single open mode accepting any type, with no capture. The
        // activity is expected to start its own ACTION_GET_CONTENT picker.
        val params = object : android.webkit.WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = android.content.Intent()
        }
        shadowOf(web).webChromeClient.onShowFileChooser(web, { picked = it }, params)
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, chooser.intent.action)
        val file = android.net.Uri.parse("content://files/report.pdf")
        // A result carrying the file's Uri as data reaches the page's callback as a one-element
        // array.
        shadowOf(activity).receiveResult(chooser.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(file))
        assertEquals(file, picked!!.single())
        // a picker that answers with no file: the page hears of it, with nothing picked
        var answered = false
        shadowOf(web).webChromeClient.onShowFileChooser(web, { answered = true; picked = it }, params)
        val again = shadowOf(activity).nextStartedActivityForResult
        // OK with no data: the callback must still be called, and with null, not an empty array.
        shadowOf(activity).receiveResult(again.intent, android.app.Activity.RESULT_OK, android.content.Intent())
        assertTrue(answered)
        assertNull(picked)

        // a link of another scheme goes to the system
        val tel = object : android.webkit.WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse("tel:10086")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A tel link is not loaded in the page. shouldOverrideUrlLoading returns true and passes
        // the link to the system as ACTION_VIEW with the same data.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, tel))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, dial.action)
        assertEquals("tel:10086", dial.dataString)
    }

    /**
     * Depth-first search. A leaf that is not a ViewGroup throws on the cast, runCatching turns
     * that into null, and first() throws if no WebView exists anywhere below v.
     */
    private fun findWebView(v: View): WebView =
        if (v is WebView) v else (0 until (v as android.view.ViewGroup).childCount)
            .mapNotNull { runCatching { findWebView(v.getChildAt(it)) }.getOrNull() }.first()

    /**
     * The callback overrides only onSuccess. If the guest login fails, bean stays null and await
     * fails after ten seconds.
     */
    private fun guestLogin(): LoginBean {
        var bean: LoginBean? = null
        login.loginAsGuest(object : DefaultCallback<LoginBean>() {
            override fun onSuccess(result: LoginBean?) {
                bean = result
            }
        })
        await { bean != null }
        return bean!!
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The same ten-second polling as the font test: run main-looper work, then sleep 10 ms, until
     * done is true.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle()
            Thread.sleep(10)
        }
    }
}
