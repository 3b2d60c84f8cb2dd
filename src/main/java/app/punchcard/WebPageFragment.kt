/*
 * Shows a web page in a WebView that exposes a JavaScript bridge named androidHappyVideo, and the
 * bridge reports back to this fragment through SpotLoadCallback. Every URL change and page start
 * is passed to WebJsBridge.keepOnOwnHost along with the starting URL. Showing the tab and resuming
 * the fragment call JavaScript functions on the loaded page.
 */
package app.punchcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.base.activity.BaseFragment
import app.map.callback.SpotLoadCallback
import app.map.callback.WebJsBridge
import app.ui.binding.FragmentWebBinding
import com.lorradex.toolsapp.ui.web.listener.WebViewPageLoadListener

/**
 * Web界面
 */
class WebPageFragment : BaseFragment(), SpotLoadCallback {
    private var binding: FragmentWebBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWebBinding.inflate(inflater, container, false)
        // The block runs only if the layout and WebView exist. Inside it, this is the WebView, so
        // this@WebPageFragment is needed to name the fragment.
        binding?.webViewLayout?.webView?.run {
            val bridge = WebJsBridge(activity, this)
            bridge.setCallback(this@WebPageFragment)
            addJavascriptInterface(bridge, "androidHappyVideo")
            val url = "https://h5.webapp.example/h5/lequan/index.html"
            binding?.webViewLayout?.onPageLoadListener = object : WebViewPageLoadListener {
                // Both hooks pass the same starting url, so each navigation is checked against it.
                override fun onUrlChanged(pageUrl: String?) = WebJsBridge.keepOnOwnHost(this@run, bridge, pageUrl, url)
                override fun onPageStarted(pageUrl: String?) = WebJsBridge.keepOnOwnHost(this@run, bridge, pageUrl, url)
            }
            loadUrl(url)
        }
        return binding?.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The page's onTabChange runs only when the fragment becomes visible.
            binding?.webViewLayout?.webView?.loadUrl("javascript:onTabChange()")
        }
    }

    override fun onResume() {
        super.onResume()
        // This also runs on the first resume, when the page may still be loading.
        binding?.webViewLayout?.webView?.loadUrl("javascript:viewDidAppear()")
    }

    /**
     * Bridge results have no effect in this fragment.
     */
    override fun onSuccess() {

    }

    override fun onFailure() {

    }
}
