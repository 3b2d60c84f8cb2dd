// Stand-in for the Klevin ad SDK: init keeps the app context and follows the resumed activity, which the
// interstitial and reward stand-ins show their dialogs over. Results are posted on the main thread.
package com.tencent.klevin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.klevin.listener.InitializationListener;

public class KlevinManager {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context appContext;
    private static Activity topActivity;
    private static KlevinConfig config;

    public static void init(Context context, KlevinConfig cfg, final InitializationListener listener) {
        if (context == null || cfg == null || TextUtils.isEmpty(cfg.getAppId())) {
            MAIN.post(() -> { if (listener != null) listener.a(-1, "appId is empty"); });
            return;
        }
        config = cfg;
        if (appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (context instanceof Activity) topActivity = (Activity) context;
            if (appContext instanceof Application) {
                ((Application) appContext).registerActivityLifecycleCallbacks(new Tracker());
            }
        }
        MAIN.post(() -> { if (listener != null) listener.c(); });
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Activity getTopActivity() {
        return topActivity;
    }

    private static class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity a, Bundle b) { }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityResumed(Activity a) { topActivity = a; }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        @Override public void onActivityDestroyed(Activity a) { if (topActivity == a) topActivity = null; }
    }
}
