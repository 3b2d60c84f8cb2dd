// Stand-in for the luck ("XM") ad SDK UI: shows an app's permission description page (extra "key_url").
package com.luck.bbb.activity;

import android.os.Bundle;

public class XMPermissionDescActivity extends XMWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("key_title") == null) getIntent().putExtra("key_title", "应用权限");
        super.onCreate(savedInstanceState);
    }
}
