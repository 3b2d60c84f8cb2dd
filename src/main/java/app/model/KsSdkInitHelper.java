/*
 * Initializes KsAdSDK with the given app id and name, notifications on and debug off, and skips
 * every call after the first.
 */
package app.model;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

/**
 * 避免重复反复初始化SDK
 */
public final class KsSdkInitHelper {
    private static boolean initialized = false;

    public static void init(Context context, String appName, String appId) {
        if (initialized) return;
        synchronized (KsSdkInitHelper.class) {
            // The flag is set inside the lock before init runs, so a second caller returns at once
            // even while the first is still initializing, and an init that throws is not retried.
            if (initialized) return;
            initialized = true;
        }
        boolean isDebug = false;
        SdkConfig config = (new SdkConfig.Builder()).appId(appId).
                appName(appName).showNotification(true).debug(isDebug).
                build();
        KsAdSDK.init(context, config);
    }

}
