/*
 * Shows a web page whose address comes in the url extra, with a JavaScript bridge attached, a
 * title that follows the page title, and back navigation that walks web history first. onCreate
 * finds the views and installs the page listener before reading the url; the listener reads the
 * bridge and url fields only when called, so it sees the values set later in onCreate.
 */
package com.lorradex.toolsapp.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.lorradex.toolsapp.R
import com.lorradex.toolsapp.ui.view.webview.WebViewLayout
import app.base.activity.BaseActivity
import app.map.callback.WebJsBridge
import com.lorradex.toolsapp.ui.web.listener.WebViewPageLoadListener

class WebViewActivity : BaseActivity() {

    private var layout: WebViewLayout? = null
    private var webView: WebView? = null
    private var titleView: TextView? = null
    private var url: String? = null
    private var bridge: WebJsBridge? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        initViews()
        url = intent.getStringExtra("url")
        // A missing or empty url closes the screen without loading anything.
        if (!TextUtils.isEmpty(url)) {
            webView?.let { view ->
                bridge = WebJsBridge(this, view)
                // The bridge is registered under this JavaScript name before loadUrl, so it is
                // present from the first page.
                view.addJavascriptInterface(bridge!!, "androidHappyVideo")
                view.loadUrl(url)
            }
        } else {
            finish()
        }
    }

    private fun initViews() {
        layout = findViewById(R.id.web_layout)
        webView = layout?.webView
        titleView = findViewById(R.id.tv_title)
        findViewById<ImageView>(R.id.back)?.setOnClickListener { finish() }
        layout?.let {
            it.onPageLoadListener = object : WebViewPageLoadListener {
                override fun onUrlChanged(url: String?) {
                    // Each url change and page start passes the new address and the starting one,
                    // with the web view and bridge, to keepOnOwnHost.
                    WebJsBridge.keepOnOwnHost(webView, bridge, url, this@WebViewActivity.url)
                }

                override fun onPageStarted(url: String?) {
                    WebJsBridge.keepOnOwnHost(webView, bridge, url, this@WebViewActivity.url)
                }

                override fun onPageFinished(url: String?) {
                }

                override fun onLoadError() {
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                }

                override fun getHeaders(url: String?): MutableMap<String, String>? {
                    return null
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    // An empty page title leaves the previous text in place.
                    if (!TextUtils.isEmpty(title) && titleView != null) {
                        titleView?.text = title
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back steps through the page history and leaves the activity only when there is none.
        if (webView != null && webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
