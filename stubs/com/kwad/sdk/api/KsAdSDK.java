// Stand-in for the Kuaishou ad SDK: init keeps the config and the app context; the load manager serves
// ads built from the request.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class KsAdSDK {
    private static SdkConfig config;
    private static Context appContext;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static boolean init(Context context, SdkConfig sdkConfig) {
        if (context == null || sdkConfig == null || TextUtils.isEmpty(sdkConfig.appId)) return false;
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        config = sdkConfig;
        return true;
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static Context getContext() {
        return appContext;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
