// Stand-in for the ByteDance DP content SDK: init and the widget factory, whose draw widget is a
// DPDrawFragment showing a feed of short-video items with ads mixed in.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DPSdk {
    private static boolean inited;

    private static final IDPWidgetFactory FACTORY = params -> {
        final DPDrawFragment fragment = new DPDrawFragment();
        fragment.params = params != null ? params : DPWidgetDrawParams.obtain();
        return () -> fragment;
    };

    private DPSdk() {
    }

    public static void init(Context context, String configName, DPSdkConfig config) {
        inited = context != null;
        if (config != null && config.initListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> config.initListener.onInitComplete(inited));
        }
    }

    public static boolean isInited() {
        return inited;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
