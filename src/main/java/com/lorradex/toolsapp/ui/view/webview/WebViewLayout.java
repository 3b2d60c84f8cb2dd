/*
 * Wraps a WebView that fills the layout and passes its page events to one optional listener. The
 * constructor creates and configures the view. It then installs an inner WebViewClient and a
 * WebChromeClient, which read the listener field each time an event fires, so setting or clearing
 * the listener later takes effect on the next event. destroy clears the listener, then stops,
 * detaches and destroys the view.
 */
package com.lorradex.toolsapp.ui.view.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.lorradex.toolsapp.ui.web.listener.WebViewPageLoadListener;

import java.util.Map;

/**
 * A FrameLayout holding one WebView with JavaScript and DOM storage on, which reports page loads
 * to a {@link WebViewPageLoadListener}.
 */
public class WebViewLayout extends FrameLayout {

    /**
     * Created in the constructor and owned by this layout; callers load pages through getWebView.
     */
    private final WebView webView;
    private WebViewPageLoadListener onPageLoadListener;

    public WebViewLayout(Context context) {
        this(context, null);
    }

    public WebViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays the page out at its own viewport width and zooms
        // out to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new LayoutWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (onPageLoadListener != null) {
                    onPageLoadListener.onReceivedTitle(view, title);
                }
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }

    public WebViewPageLoadListener getOnPageLoadListener() {
        return onPageLoadListener;
    }

    public void setOnPageLoadListener(WebViewPageLoadListener listener) {
        onPageLoadListener = listener;
    }

    /** Stops loading and frees the WebView; the layout is not usable afterwards. */
    public void destroy() {
        // With the listener cleared first, events fired during teardown reach no one.
        onPageLoadListener = null;
        webView.stopLoading();
        // WebView.destroy is meant to be called after the view has left the view hierarchy, hence
        // removeView first.
        removeView(webView);
        webView.destroy();
    }

    private class LayoutWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Only http(s) pages open in the view; other schemes are left to the system.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                try {
                    // If no app handles the scheme, the exception is swallowed, and the link is
                    // still kept out of the view by returning true.
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }
            // The listener hears of every http(s) link navigation before it is asked for headers.
            // A page loaded through getWebView().loadUrl does not pass through here.
            Map<String, String> headers = null;
            if (onPageLoadListener != null) {
                onPageLoadListener.onUrlChanged(url);
                headers = onPageLoadListener.getHeaders(url);
            }
            // Returning false lets the WebView load the URL itself. With headers, for example a
            // Referer header from getHeaders, the load is restarted through loadUrl(url, headers),
            // and true cancels the default load.
            if (headers == null || headers.isEmpty()) {
                return false;
            }
            view.loadUrl(url, headers);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (onPageLoadListener != null) {
                onPageLoadListener.onPageStarted(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (onPageLoadListener != null) {
                onPageLoadListener.onPageFinished(url);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // This fires for each image, script and other resource the page requests, not once per
            // page.
            if (onPageLoadListener != null) {
                onPageLoadListener.onLoadResource(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a failure of the page itself counts; failed sub-resources are ignored.
            if (onPageLoadListener != null && request.isForMainFrame()) {
                onPageLoadListener.onLoadError();
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Unlike onReceivedError, this passes on HTTP errors for every request, sub-resources
            // included, along with the response.
            if (onPageLoadListener != null) {
                onPageLoadListener.onReceivedError(view, request, errorResponse);
            }
        }
    }
}
