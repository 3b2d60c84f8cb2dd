// Stand-in for the luck ("XM") ad SDK UI: shows the page of extra "key_url" in a WebView, with extra
// "key_title" as the title.
package com.luck.bbb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class XMWebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("key_title");
        if (!TextUtils.isEmpty(title)) setTitle(title);
        WebView web = new WebView(this);
        web.setWebViewClient(new WebViewClient());
        setContentView(web);
        String url = getIntent().getStringExtra("key_url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        web.loadUrl(url);
    }
}
