/*
 * Hosts a WebView page and gives it a JavaScript bridge named androidHappyVideo. The bridge
 * reports back through the SpotLoadCallback methods. Login data from LoginManager is pushed into
 * the page as JSON through refreshUserInfo. Becoming visible and resuming call page functions, and
 * the tab becoming visible also triggers a stored-token login.
 */
package app.punchcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.activity.BaseFragment
import app.config2.LoginManager
import app.map.callback.SpotLoadCallback
import app.map.callback.WebJsBridge
import app.ui.binding.FragmentWebBinding
import com.lorradex.toolsapp.ui.web.listener.WebViewPageLoadListener
import com.google.gson.Gson

/**
 * Description: WebViewFragment
 */
class WebViewFragment:BaseFragment(), SpotLoadCallback {

    /**
     * Null before onCreateView, so every access uses safe calls.
     */
    private var binding: FragmentWebBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWebBinding.inflate(inflater, container, false)
        binding?.webViewLayout?.webView?.let {
            val bridge = WebJsBridge(activity, it)
            bridge.setCallback(this)
            // The bridge is registered before loadUrl so that scripts on the first page can
            // already reach it.
            it.addJavascriptInterface(bridge, "androidHappyVideo")
            // 加载url
            val url = "https://h5.exchange.example/h5/exchange/test/cash.html"
            // On each URL change or page start, the new URL, the start URL and the bridge are
            // passed to WebJsBridge.keepOnOwnHost.
            binding?.webViewLayout?.onPageLoadListener = object : WebViewPageLoadListener {
                override fun onUrlChanged(pageUrl: String?) = WebJsBridge.keepOnOwnHost(it, bridge, pageUrl, url)
                override fun onPageStarted(pageUrl: String?) = WebJsBridge.keepOnOwnHost(it, bridge, pageUrl, url)
            }
            it.loadUrl(url)
        }
        // 观察登录信息
        observeLogin()
        return binding?.root
    }

    /**
     * 加载登录用户信息
     */
    private fun loadUserInfo() {
        val loginManager = LoginManager.instance
        loginManager.loginWithStoredToken()
    }

    private fun observeLogin() {
        // The fragment itself is the observer owner here, not its view lifecycle.
        LoginManager.instance.loginLiveData.observeSingle(this) {
            val info = Gson().toJson(it)
            // The JSON is padded with spaces and encoded a second time, so the page receives a
            // string literal. For example, info {"a":1} produces refreshUserInfo(" {\"a\":1} ").
            binding?.webViewLayout?.webView?.evaluateJavascript("refreshUserInfo(" + Gson().toJson(" " + info + " ") + ")", null)
        }
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // 不隐藏
        if (!hidden) {
            // Runs only when the fragment becomes visible, not when it is hidden.
            binding?.webViewLayout?.webView?.loadUrl("javascript:onTabChange()")
            loadUserInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.webViewLayout?.webView?.loadUrl("javascript:viewDidAppear()")
    }

    /**
     * A success reported by the bridge triggers a new login with the stored token.
     */
    override fun onSuccess() {
        loadUserInfo()
    }

    override fun onFailure() {
    }
}
