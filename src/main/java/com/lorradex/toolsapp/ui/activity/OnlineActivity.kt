/*
 * Hosts a WebView page for online customer service, loaded from the "url" intent extra, and lets
 * that page pick files or images from the device. onCreate lays out the views, reads a script from
 * assets, attaches a WebJsBridge and loads the page; once each page finishes loading, the script
 * is run in it. A file request from the page stores its callback in filePathCallback, checks
 * storage permission through PermissionHelper, launches a picker and answers in onActivityResult.
 * Every path ends by passing either a result or null to the stored callback.
 */
package com.lorradex.toolsapp.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import app.base.activity.BaseActivity
import app.ui.util.ToastUtils
import app.core.SpKeys
import app.map.callback.WebJsBridge
import com.lorradex.toolsapp.ui.web.listener.WebViewPageLoadListener
import app.permission.PermissionHelper
import app.ui.util.ApplicationHolder
import com.lorradex.toolsapp.R
import com.lorradex.toolsapp.ui.view.webview.WebViewLayout
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

/**
 * 在线客服
 */
class OnlineActivity : BaseActivity() {

    /**
     * Request codes that let onActivityResult tell the image picker (1) from the generic file
     * picker (2).
     */
    companion object {
        const val REQUEST_IMAGE = 0x01
        const val REQUEST_FILE = 0x02
    }

    /**
     * Callback WebView handed over in onShowFileChooser; it is set to null after it has been
     * answered so a later result cannot reach an old request.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var uriCallback: ValueCallback<Uri>? = null

    private var webLayout: WebViewLayout? = null
    private var webView: WebView? = null
    private var titleView: TextView? = null

    private var url: String? = null
    private var bridge: WebJsBridge? = null

    /**
     * Script text from assets; stays empty if reading fails, and an empty value turns off
     * injection in onPageFinished.
     */
    private var hideScript = ""

    /**
     * Reads the asset line by line and joins the lines with no separator, so the returned script
     * is one line without its line breaks. Any failure, including a missing asset, is printed and
     * yields "".
     */
    private fun loadHideScript(context: Context): String {
        var isr: InputStreamReader? = null
        try {
            val assetsInput: InputStream = context.resources.assets.open("hideOnline.js")
            isr = InputStreamReader(assetsInput)
            val bufReader = BufferedReader(isr)
            var line: String? = ""
            var Result = ""
            while (bufReader.readLine().also { line = it } != null) {
                Result += line
            }
            return Result
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            try {
                // Closing the reader also closes the asset stream it wraps; errors while closing
                // are ignored.
                isr?.close()
            } catch (_: Throwable) {
            }
        }
        return ""
    }

    private fun initViews() {
        webLayout = findViewById(R.id.web_layout)
        webView = webLayout?.webView
        titleView = findViewById(R.id.tv_title)
        titleView?.text = "在线客服"
        webLayout?.setOnPageLoadListener(object : WebViewPageLoadListener {
            override fun onLoadError() {

            }

            override fun onPageFinished(url: String?) {
                // WebView methods must be called on the main thread, so the injection is wrapped
                // in ToastUtils.runOnMain.
                ToastUtils.runOnMain(runnable = {
                    if (hideScript.isNotEmpty()) {
                        // A "javascript:" URL runs the script in the page that is currently
                        // loaded, so it runs again after every page finish, including reloads.
                        webView?.loadUrl("javascript:${hideScript}")
                    }
                })
            }

            override fun onUrlChanged(url: String?) {
                // Passes the new URL together with the URL the activity was opened with, which
                // WebJsBridge.keepOnOwnHost compares.
                WebJsBridge.keepOnOwnHost(webView, bridge, url, this@OnlineActivity.url)
            }

            override fun onPageStarted(url: String?) {
                WebJsBridge.keepOnOwnHost(webView, bridge, url, this@OnlineActivity.url)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
            }

            override fun getHeaders(url: String?): MutableMap<String, String>? {
                return null
            }

            override fun onLoadResource(url: String?) {

            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {

            }
        })
        // Only the file chooser is overridden; the other WebChromeClient callbacks keep their
        // default behaviour.
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                this@OnlineActivity.filePathCallback = filePathCallback
                handleFileChooser(fileChooserParams)
                // Returning true tells WebView that this activity will answer filePathCallback.
                // Every branch below must therefore call onReceiveValue, or the page cannot open a
                // chooser again.
                return true
            }
        }

        val back = findViewById<ImageView>(R.id.back)
        back?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                this@OnlineActivity.finish()
            }
        })
    }

    /**
     * Picks a picker from the first accepted MIME type. For example, "image/png" opens the image
     * picker and "application/pdf" opens the file picker. An empty acceptTypes array makes the
     * index throw, and the catch then answers the page with null.
     */
    private fun handleFileChooser(fileChooseParams: WebChromeClient.FileChooserParams?) {
        try {
            if (fileChooseParams == null) {
                filePathCallback?.onReceiveValue(null)
                uriCallback?.onReceiveValue(null)
                return
            }
            val type = fileChooseParams.acceptTypes[0]
            if (type.contains("image")) {
                //打开图片选择器
                openImageChooser()
            } else {
                openFileChooser()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            filePathCallback?.onReceiveValue(null)
        }
    }

    /**
     * 打开文件选择器
     */
    private fun openFileChooser() {
        // The permission check answers through a lambda. If not every storage permission is held,
        // it asks for them and stops. The picker is then started from the request result.
        PermissionHelper.checkAllPermissions(context=ApplicationHolder.getApplication(),permissions=SpKeys.STORAGE_PERMISSIONS, {
            if (!it) {
                PermissionHelper.requestPermissions(
                    this, SpKeys.STORAGE_PERMISSIONS,
                    object : PermissionHelper.PermissionResultListener {
                        // Launches the same picker as the granted branch below without looking at
                        // isRequst.
                        override fun onPermissionsResult(
                            isRequst: Boolean, permissions: Array<String>
                        ) {
                            try {
                                val intent = Intent(Intent.ACTION_GET_CONTENT)
                                intent.setType("*/*")
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                startActivityForResult(
                                    intent, REQUEST_FILE
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                uriCallback?.onReceiveValue(null)
                                filePathCallback?.onReceiveValue(null)
                            }
                        }

                        // A denied request still has to answer the page, so both callbacks get
                        // null.
                        override fun onPermissionsDenied(permissions: MutableList<String>) {
                            filePathCallback?.onReceiveValue(null)
                            uriCallback?.onReceiveValue(null)
                        }
                    })
                return@checkAllPermissions
            }

            try {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.setType("*/*")
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(
                    intent, REQUEST_FILE
                )
            } catch (e: Exception) {
                e.printStackTrace()
                uriCallback?.onReceiveValue(null)
                filePathCallback?.onReceiveValue(null)
            }
        })
    }

    /**
     * 打开图片选择器
     */
    private fun openImageChooser() {
        try {
            PermissionHelper.checkAllPermissions(context=ApplicationHolder.getApplication(),permissions=SpKeys.STORAGE_PERMISSIONS, {
                if (!it) {
                    PermissionHelper.requestPermissions(
                        this, SpKeys.STORAGE_PERMISSIONS,
                        object : PermissionHelper.PermissionResultListener {
                            override fun onPermissionsResult(
                                isRequst: Boolean, permissions: Array<String>
                            ) {
                                try {
                                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    intent.setType("image/*")
                                    startActivityForResult(
                                        Intent.createChooser(intent, "Image Chooser"), REQUEST_IMAGE
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    uriCallback?.onReceiveValue(null)
                                    filePathCallback?.onReceiveValue(null)
                                }
                            }

                            override fun onPermissionsDenied(permissions: MutableList<String>) {
                                filePathCallback?.onReceiveValue(null)
                                uriCallback?.onReceiveValue(null)
                            }
                        })
                    return@checkAllPermissions
                }
                try {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*")
                    startActivityForResult(
                        Intent.createChooser(intent, "Image Chooser"), REQUEST_IMAGE
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    uriCallback?.onReceiveValue(null)
                    filePathCallback?.onReceiveValue(null)
                }
            })
        } catch (e: Exception) {
            // Only catches errors thrown while starting the permission check; errors inside the
            // lambda are handled there.
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_IMAGE || requestCode == REQUEST_FILE) {
            if (null == uriCallback && null == filePathCallback) {
                filePathCallback?.onReceiveValue(null)
                uriCallback?.onReceiveValue(null)
                return
            }
            // A cancelled or failed pick, such as the user backing out of the picker, answers null
            // and clears both callbacks.
            if (resultCode != RESULT_OK) {
                if (uriCallback != null) {
                    uriCallback?.onReceiveValue(null)
                    uriCallback = null
                }
                if (filePathCallback != null) {
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = null
                }
            }
            if (resultCode == RESULT_OK) {
                var result: Uri? = null
                when (requestCode) {
                    // Both branches read the single picked URI; selections of several items are
                    // not read, so at most one URI goes back.
                    REQUEST_IMAGE -> result = data?.getData()
                    REQUEST_FILE -> result = if (null == data) null else data.data
                }

                // 选择结果的回调
                try {
                    if (uriCallback != null) {
                        uriCallback?.onReceiveValue(result)
                        uriCallback = null
                    }
                    if (filePathCallback != null) {
                        // WebView expects an array: one pick becomes arrayOf(uri), and no data
                        // becomes null.
                        filePathCallback?.onReceiveValue(if (result != null) arrayOf<Uri>(result) else null)
                        filePathCallback = null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    uriCallback?.onReceiveValue(null)
                    filePathCallback?.onReceiveValue(null)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Walks back through the page history first, and closes the activity only when there is no
        // earlier page.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        initViews()
        // Without a non-empty URL there is nothing to show, so the activity closes at once.
        url = getIntent()?.getStringExtra("url")
        if (!TextUtils.isEmpty(url)) {
            // Loaded before loadUrl so that the first onPageFinished already sees the script.
            hideScript = loadHideScript(context = this.applicationContext)
            webView?.let {
                bridge = WebJsBridge(activity = this, webview = it)
                // Exposes the bridge to page scripts under the name "androidHappyVideo"; it is
                // added before loadUrl so the first page can reach it.
                webView?.addJavascriptInterface(
                    bridge!!,
                    "androidHappyVideo"
                )
                it.loadUrl(url)
            }
        } else {
            finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards results to PermissionHelper so the PermissionResultListener given in the
        // chooser methods is called. The spread copies the array into the Array<String> type it
        // takes.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, arrayOf(*permissions), grantResults)
    }
}
