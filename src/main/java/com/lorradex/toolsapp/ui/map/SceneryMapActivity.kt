/*
 * Shows a web page in a full-screen activity, keeping the WebView hidden behind a loading layout
 * until the page finishes. start() reads the jsHideLogo.js asset once into the shared script field
 * and launches the activity with the URL in the h5_url extra. onCreate reads that extra, binds
 * views, starts loading and then attaches listeners. When the page finishes, the cached script is
 * run in it and the WebView is shown after a short delay; on a load error both views are hidden.
 */
package com.lorradex.toolsapp.ui.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import app.base.activity.BaseActivity
import app.ui.util.ToastUtils
import com.lorradex.toolsapp.R
import com.lorradex.toolsapp.ui.view.webview.WebViewLayout
import com.lorradex.toolsapp.ui.web.listener.WebViewPageLoadListener
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.jvm.JvmStatic

/**
 * <p>景区地图
 *
 * <p>
 */
class SceneryMapActivity : BaseActivity() {

    private var webLayout: WebViewLayout? = null
    private var webView: WebView? = null
    private var backButton: ImageView? = null
    private var loadingLayout: FrameLayout? = null
    private var url: String? = ""

    companion object {
        /**
         * Shared by all instances; it stays empty until a read succeeds, so a failed read is
         * retried on the next call.
         */
        var script = ""
        @JvmStatic
        fun injectHideLogoScript(context: Context) {
            if (script.isNotEmpty()) {
                return
            }
            var inStreamReader: InputStreamReader? = null
            try {
                val open = context.resources.assets.open("jsHideLogo.js")
                inStreamReader = InputStreamReader(open)
                val bufferedReader = BufferedReader(inStreamReader)
                var text = ""
                var line: String? = ""
                // Lines are joined with no line breaks between them, so lines a and b become ab.
                do {
                    if (bufferedReader.readLine().also { line = it } == null) {
                        break
                    }
                    text += line
                } while (true)
                script = text
            } catch (ex: Throwable) {
                ex.printStackTrace()
            } finally {
                try {
                    inStreamReader?.close()
                } catch (ignored: Throwable) {
                }
            }
        }

        @JvmStatic
        fun start(activity: Activity?, url: String?, from: String = "") {
            // A null activity or a null or empty URL launches nothing.
            if (activity == null || url.isNullOrEmpty()) {
                return
            }
            injectHideLogoScript(activity)
            val intent = Intent(activity, SceneryMapActivity::class.java)
            intent.putExtra("h5_url", url)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }

    /**
     * Back always closes the activity instead of stepping back through the WebView's history.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scenery_map)
        // The URL must be read and the WebView found before loadUrlIfPresent runs, or nothing
        // loads.
        readIntentUrl()
        bindViews()
        loadUrlIfPresent()
        bindListeners()
    }

    private fun bindViews() {
        webLayout = findViewById(R.id.web_layout)
        backButton = findViewById(R.id.iv_scenery_map_back)
        loadingLayout = findViewById(R.id.layout_loading)
        webView = webLayout?.webView
        // Hidden until onPageFinished reveals it.
        webView?.setVisibility(View.GONE)
    }

    private fun bindListeners() {
        backButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        webLayout?.setOnPageLoadListener(object : WebViewPageLoadListener {
            override fun onLoadError() {
                super.onLoadError()
                loadingLayout?.setVisibility(View.GONE)
                webView?.setVisibility(View.GONE)
            }

            override fun onPageFinished(url: String?) {
                // The loading layout is swapped for the WebView only after the 600 delay, while
                // the script below is queued at once, so the page is not shown before the script
                // has run.
                ToastUtils.postDelayed(600) {
                    loadingLayout?.setVisibility(View.GONE)
                    webView?.setVisibility(View.VISIBLE)
                }
                ToastUtils.post {
                    try {
                        if (script.isNotEmpty()) {
                            // A javascript: URL runs the script in the currently loaded page.
                            webView?.loadUrl("javascript:$script")
                        }
                    } catch (ignored: Throwable) {
                        ignored.printStackTrace()
                    }
                }
            }
        })
    }

    private fun readIntentUrl() {
        url = intent.getStringExtra("h5_url")
    }

    private fun loadUrlIfPresent() {
        if (!url.isNullOrBlank()) {
            webView?.loadUrl(url!!)
            loadingLayout?.setVisibility(View.VISIBLE)
        } else {
            loadingLayout?.setVisibility(View.GONE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        webLayout?.destroy()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        // The WebView is paused before the activity's own pause and resumed after it.
        webView?.onPause()
        super.onPause()
    }
}
