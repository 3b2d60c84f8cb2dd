package e.y.a.a.sdkregistry;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.ads.lib.core.mediation.slot.SlotConfig;
import ads.union.sdk.core.mediation.config.SdkInfo;
import app.sdk.config.AdSdk;

/**
 * Starts the adapter of each ad SDK that a slot config names, with the app id it gives. The app
 * ids are kept, so the next start brings the same adapters up before any config arrives.
 */
public final class SdkRegistry {

    private static final String PREFS = "ad_sdk_registry";

    /**
     * Source name in the slot config -> the adapter's initializer.
     */
    private static final Map<String, String> INITIALIZERS = new HashMap<>();

    static {
        INITIALIZERS.put("baidusdk", "ad.baidu.adapter.AdSdkInitializer");
        INITIALIZERS.put("ykysdk", "app.klevin.KlevinSdkInitializer");
        INITIALIZERS.put("juhesdk", "ad.platform.sdk.SdkInitializer");
        INITIALIZERS.put("hezan", "ad.platform.sdk.SdkInitializer");
        INITIALIZERS.put("kuaishousdk", "app.model.KuaishouAdapter");
    }

    private static final Map<String, String> started = new HashMap<>();

    private SdkRegistry() {
    }

    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className, false, SdkRegistry.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Starts the adapters with the app ids stored by earlier configs.
     */
    public static void restoreLastAppIds() {
        Context context = AdSdk.getInstance().getContext();
        if (context == null) {
            return;
        }
        Map<String, ?> saved = prefs(context).getAll();
        for (Map.Entry<String, ?> entry : saved.entrySet()) {
            if (entry.getValue() instanceof String) {
                start(context, entry.getKey(), (String) entry.getValue());
            }
        }
    }

    /**
     * Starts the adapter of every source in the slot config and keeps its app id.
     */
    public static void registerFromInfo(SdkInfo info) {
        Context context = AdSdk.getInstance().getContext();
        if (context == null || info == null) {
            return;
        }
        registerAll(context, info.getPrimaryList());
        registerAll(context, info.getSecondList());
    }

    private static void registerAll(Context context, List<SlotConfig> sources) {
        for (SlotConfig source : sources == null ? Collections.<SlotConfig>emptyList() : sources) {
            if (source == null || TextUtils.isEmpty(source.source) || TextUtils.isEmpty(source.appId)) {
                continue;
            }
            start(context, source.source, source.appId);
        }
    }

    /**
     * Runs the named SDK's initializer once per app id and keeps the app id when it started; an SDK
     * without an adapter here is skipped.
     */
    private static void start(Context context, String sdkName, String appId) {
        String className = INITIALIZERS.get(sdkName);
        if (className == null || !isClassAvailable(className)) {
            return;
        }
        synchronized (started) {
            if (appId.equals(started.get(sdkName))) {
                return;
            }
            started.put(sdkName, appId);
        }
        try {
            AppIdHandler handler = (AppIdHandler) Class.forName(className).newInstance();
            handler.init(context.getApplicationContext(), appId);
        } catch (Throwable e) {
            synchronized (started) {
                started.remove(sdkName);
            }
            return;
        }
        prefs(context).edit().putString(sdkName, appId).apply();
    }

    /**
     * The app id each SDK was last started with.
     */
    public static Map<String, String> getStartedAppIds() {
        synchronized (started) {
            return new HashMap<>(started);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
