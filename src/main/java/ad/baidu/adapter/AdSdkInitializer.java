/*
 * Starts the ad SDK at most once per process: init checks that a required ad-view class is
 * available, records the app id in a static field, registers a new instance as the AppIdProvider,
 * configures the SDK and registers the ad loaders. getAppId on any instance reads that shared
 * static id.
 */
package ad.baidu.adapter;

import android.content.Context;

import ad.sdk.core.AdManager;
import e.y.a.a.sdkregistry.AppIdHandler;
import e.y.a.a.sdkregistry.SdkRegistry;
import app.sdk.config.locator.ServiceLocator;

/**
 * Baidu ad sdk initializer
 */
public class AdSdkInitializer implements AppIdHandler, AppIdProvider {

    public static final String AD_VIEW_CLASS = "com.pelraria.walkmonkey.api.AdView";

    private static String appId = "";
    private static boolean initialized;

    @Override
    public void init(Context context, String appId) {
        // not support
        if (!SdkRegistry.isClassAvailable(AD_VIEW_CLASS)) {
            return;
        }
        // already initialized
        if (initialized) {
            return;
        }
        // The flag is set before any setup work, so a later call returns early even if a step
        // below throws.
        initialized = true;

        AdSdkInitializer.appId = appId;
        ServiceLocator.register(AppIdProvider.class, new AdSdkInitializer());
        // init
        SdkConfigurer.initSdk(context, appId);
        // register
        BaiduAdRegistrar.registerAds(AdManager.getInstance());
    }

    @Override
    public String getAppId() {
        return appId;
    }
}
