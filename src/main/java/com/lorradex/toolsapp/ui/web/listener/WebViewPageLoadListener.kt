package com.lorradex.toolsapp.ui.web.listener

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * Page-load events of WebViewLayout. Every member has an empty default, so a caller overrides only
 * what it needs.
 */
interface WebViewPageLoadListener {
    /** A link inside the page is about to open [url] in the same view. */
    fun onUrlChanged(url: String?) {}

    fun onPageStarted(url: String?) {}

    fun onPageFinished(url: String?) {}

    /** The main page could not be loaded (network or resource error). */
    fun onLoadError() {}

    /** A request of the page answered with an HTTP error status. */
    fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {}

    fun onReceivedTitle(view: WebView?, title: String?) {}

    fun onLoadResource(url: String?) {}

    /** Extra request headers for [url] when a link opens in the view; null for none. */
    fun getHeaders(url: String?): MutableMap<String, String>? = null
}
