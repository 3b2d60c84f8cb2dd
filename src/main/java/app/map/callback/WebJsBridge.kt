/*
 * Exposes native actions to a WebView page through @JavascriptInterface methods: opening screens,
 * closing the host activity, reporting events, reading login and channel state, binding WeChat,
 * and proxying HTTP requests. The activity and the load callback are held weakly so the bridge
 * does not keep them alive, while the WebView is held strongly. A page request flows from
 * requestUrl, which builds an ordered parameter map, into request, which posts on the IO
 * dispatcher and hands the reply back by loading a javascript: URL that calls the page's named
 * callback. keepOnOwnHost decides whether the bridge stays registered under its fixed name.
 */
package app.map.callback

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.analytics.api.ApiService
import app.analytics.api.getApiService
import app.channel.ChannelReader
import app.config.callback.DefaultCallback
import app.config2.LoginManager
import app.core.SpKeys
import app.process.ActionReporter
import app.process.Logger
import app.ui.util.ToastUtils
import app.ui.util.ApplicationHolder
import app.ui.util.SpStore
import app.wx.bind.WxBindHelper
import com.lorradex.toolsapp.http.bean.LoginBean
import com.lorradex.toolsapp.ui.activity.MainActivity
import com.lorradex.toolsapp.ui.activity.WebViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * JS桥接类
 */
class WebJsBridge(activity: FragmentActivity?, webview: WebView) {
    /**
     * Weak reference to the hosting activity; closeCurrentPage and wechatBind read it and may get
     * null once it is collected.
     */
    private var activity: WeakReference<FragmentActivity>?
    private var webView: WebView?
    private var callback: WeakReference<SpotLoadCallback?>? = null
    private var source: String = ""

    init {
        this.activity = WeakReference(activity)
        this.webView = webview
    }

    /**
     * 设置提现回调
     */
    public fun setCallback(callback: SpotLoadCallback?) {
        // Wrapped weakly, so a callback with no other strong reference can be collected and then
        // onPageLoadComplete and cashSuccess do nothing.
        this.callback = WeakReference<SpotLoadCallback?>(callback)
    }

    public fun setSource(from: String) {
        this.source = from
    }

    /**
     * 页面加载成功
     */
    @JavascriptInterface
    public fun onPageLoadComplete() {
        // Same callback method as cashSuccess, so the receiver cannot tell a page load from a
        // successful cash-out.
        callback?.get()?.onSuccess()
    }

    /**
     * 跳转到视频tab
     */
    @JavascriptInterface
    public fun gotoVideoTab() {
        // WebView calls interface methods on a background thread, so screen launches are posted to
        // the main dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            val intent = Intent(ApplicationHolder.context, MainActivity::class.java)
            intent.putExtra("displayTab", "tab_video")
            // Required because the activity is started from the application context rather than an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ApplicationHolder.context.startActivity(intent)
        }
    }

    /**
     * 打开子页面
     */
    @JavascriptInterface
    public fun openWebview(url: String?) {
        GlobalScope.launch(Dispatchers.Main) {
            // A null or empty URL is ignored without any reply to the page.
            if (!TextUtils.isEmpty(url)) {
                val intent = Intent(ApplicationHolder.context, WebViewActivity::class.java)
                intent.putExtra("url", url)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ApplicationHolder.context.startActivity(intent)
            }
        }
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public fun closeCurrentPage() {
        GlobalScope.launch(Dispatchers.Main) {
            val act = activity?.get()
            // Skips finishing an activity that was collected or is already going away.
            if (act != null && !act.isDestroyed && !act.isFinishing) {
                act.finish()
            }
        }
    }

    /**
     * js埋点上报
     */
    @JavascriptInterface
    public fun reportEvent(json: String?) {
        if (!TextUtils.isEmpty(json)) {
            // Fields missing from the JSON fall back to empty strings, except entrytype and type,
            // so a payload with only actid reports type "show" and entrytype "entry".
            ToastUtils.execute {
                val jsonObject: JSONObject = JSONObject(json)
                val actentryid: String = jsonObject.optString("actentryid", "")
                val subactid: String = jsonObject.optString("subactid", "")
                val actid: String = jsonObject.optString("actid", "")
                val materialid: String = jsonObject.optString("materialid", "")
                val entrytype: String = jsonObject.optString("entrytype", "entry")
                val type: String = jsonObject.optString("type", "show")
                ActionReporter.reportActivity(actentryid, entrytype, actid, subactid, materialid, type)
            }
        }
    }

    /**
     * 其他url请求
     */
    @JavascriptInterface
    public fun requestUrl(json: String?) {
        if (!TextUtils.isEmpty(json)) {
            try {
                // Malformed JSON throws here and the empty catch swallows it, so the page gets no
                // callback at all.
                val `object`: JSONObject = JSONObject(json)
                val url: String = `object`.optString("url", "")
                if (!TextUtils.isEmpty(url)) {
                    val callbackMethod: String = `object`.optString("callbackMethod", "")
                    val params: MutableMap<String, String> = LinkedHashMap<String, String>()
                    // The token goes in first; because page params are added afterwards, a page
                    // key named "token" overwrites it.
                    if (LoginManager.instance.isLoggedIn()) {
                        params.put("token", LoginManager.instance.getToken())
                    }

                    val jsonObject: JSONObject? = `object`.optJSONObject("params")
                    if (jsonObject != null) {
                        val iterator: MutableIterator<String> = jsonObject.keys()
                        while (iterator.hasNext()) {
                            val key: String = iterator.next()
                            // Non-string values are stored as their string form, so a numeric 5
                            // becomes "5".
                            val value: String = jsonObject.optString(key, "")
                            params.put(key, value)
                        }
                    }

                    request(url, params, callbackMethod)
                }
            } catch (exception: Exception) {
            }
        }
    }

    /**
     * 请求url，并把结果回调给网页
     */
    private fun request(url: String, params: MutableMap<String, String>, callbackMethod: String, retry: Boolean = false) {
        GlobalScope.async(Dispatchers.Main) {
            try {
                withContext(Dispatchers.IO) {
                    val api: ApiService = getApiService()
                    val response: String? = api.postCustomUrl(url, params)

                    // A null or non-JSON response throws here and falls to the outer catch, which
                    // sends the page a fixed ret -1 failure body.
                    val o: JSONObject = JSONObject(response)
                    //登录态异常406
                    val retCode: Int = o.optInt("ret", -1)
                    withContext(Dispatchers.Main) {
                        if (retCode == 406) {
                            // The retry flag allows a single re-login attempt; a second 406 opens
                            // the login page instead.
                            if (!retry) {
                                val token: String? = params.get("token")
                                LoginManager.instance.ensureLogin(token, object : DefaultCallback<LoginBean?>() {
                                        public override fun onSuccess(result: LoginBean?) {
                                            super.onSuccess(result)
                                            // Replaces the rejected token with the refreshed one
                                            // before repeating the same request with retry set.
                                            params.put("token", LoginManager.instance.getToken())
                                            request(url, params, callbackMethod, true)
                                        }
                                    })
                            } else {
                                Logger.error("login", "提现页请求接口406，跳转到登录页")
                                LoginManager.instance.launchLoginPage(ApplicationHolder.context)
                            }
                        }

                        // The page still receives this response even after a 406, in addition to
                        // any retried result.
                        if (webView != null && !TextUtils.isEmpty(callbackMethod)) {
                            // The escaped text sits between single quotes with a space on each
                            // side, so a reply of {"ret":0} to callback onResult loads
                            // javascript:onResult(' {"ret":0} ').
                            webView?.loadUrl("javascript:" + callbackMethod + "(' " + escapeJs(response) + " ')")
                        }
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    if (webView != null && !TextUtils.isEmpty(callbackMethod)) {
                        // Failure body uses the same quoting and spacing as a normal reply, so the
                        // page parses both the same way.
                        webView?.loadUrl("javascript:" + callbackMethod + "(' {\"ret\":-1, \"msg\":\"请求失败\"} ')")
                    }
                }
            }
        }
    }

    /**
     * 转义文本，使其能安全放入js单引号字符串
     */
    private fun escapeJs(text: String?): String {
        // Backslashes are doubled first so the escapes added afterwards are not doubled again; for
        // example it's becomes it\'s. U+2028 and U+2029 are escaped because older JavaScript
        // engines treat them as line breaks inside string literals. A null response becomes the
        // text null.
        return (text ?: "null")
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
    }

    /**
     * sp信息
     */
    @JavascriptInterface
    public fun getUserInfo(): String? {
        // Returns the stored login info string, or an empty string when nothing is saved.
        return SpStore.getString(SpKeys.getLoginInfoKey(), "")
    }

    /**
     * 登录信息
     */
    @JavascriptInterface
    public fun isLogin(): Boolean {
        return LoginManager.instance.isLoggedIn()
    }

    /**
     * 游客状态
     */
    @JavascriptInterface
    public fun isVisitor(): Boolean {
        return LoginManager.instance.isVisitor()
    }

    /**
     * 跳转到登录页面
     */
    @JavascriptInterface
    public fun gotoWxLogin() {
        GlobalScope.launch(Dispatchers.Main) {
            // Opens the login page only for a logged-out user or a visitor; a fully logged-in user
            // is left alone.
            if (!LoginManager.instance.isLoggedIn() || LoginManager.instance.isVisitor()) {
                Logger.error("login", "提现页触发，跳转到登录页")
                LoginManager.instance.launchLoginPage(ApplicationHolder.context)
            }
        }
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public fun logout() {
        LoginManager.instance.logout()
    }

    /**
     * 提现成功
     */
    @JavascriptInterface
    public fun cashSuccess() {
        callback?.get()?.onSuccess()
    }

    /**
     * 当前渠道
     */
    @JavascriptInterface
    public fun getChannel(): String {
        // "test1" is both the reader's default and the fallback when the reader returns null, so
        // this never returns null.
        return ChannelReader.getChannel(ApplicationHolder.context, "test1") ?: "test1"
    }

    /**
     * 绑定微信
     */
    @JavascriptInterface
    public fun wechatBind(json: String?) {
        if (!TextUtils.isEmpty(json)) {
            // Parsing happens inside the coroutine, so bad JSON is caught and printed rather than
            // thrown back to the page; the activity passed on may be null if it was collected.
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val o: JSONObject = JSONObject(json)
                    val callback: String = o.optString("callbackMethod", "")
                    WxBindHelper.bindWxUser(activity?.get(), webView, callback)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        /**
         * Keeps [bridge] on [view] while its page at [pageUrl] is on the host of [ownUrl], the page
         * the view was opened with, and takes it off another site's page.
         */
        fun keepOnOwnHost(view: WebView?, bridge: WebJsBridge?, pageUrl: String?, ownUrl: String?) {
            if (view == null || bridge == null) return
            // Only the hosts are compared, exactly: other paths on the same host keep the bridge,
            // while a different host or a subdomain removes it, and neither scheme nor port is
            // checked.
            if (Uri.parse(pageUrl ?: "").host == Uri.parse(ownUrl ?: "").host) {
                view.addJavascriptInterface(bridge, "androidHappyVideo")
            } else {
                view.removeJavascriptInterface("androidHappyVideo")
            }
        }
    }
}
