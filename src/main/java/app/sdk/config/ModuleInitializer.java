package app.sdk.config;

import android.content.Context;

import app.sdk.config.lifecycle.ActivityStack;
import app.sdk.config.locator.ServiceLocator;
import app.sdk.config.locator.impl.activity.ActivityStackImpl;
import ad.sdk.callback.PermissionChecker2;
import ads.util.ActivityProvider;
import ads.util.AdContextHelper;
import ads.util.AppInfoProvider;
import ads.util.DateHelper;
import ads.util.DeviceRules;
import ads.util.DisplayMetricsHelper;
import ads.util.FeatureToggle;
import ads.util.PackageInfoApi;
import ads.util.PermissionApi;
import ads.util.PreferenceStore;
import ads.util.ThreadDispatcher;
import ads.util.ToastApi;
import ads.util.ValueTransformer;
import app.location.LocationTracker;
import app.sdk.config.api.ImageLoader;
import app.sdk.config.api.PrefsStore;
import app.sdk.config.api.TimeProvider;
import app.sdk.config.module.ActivityProviderImpl;
import app.sdk.config.module.PermissionCheckerImpl;
import app.storage.SharedPreferenceStore;
import app.util.RandomSource;
import app.util.RateLimiter;
import app.util.StringHelper;
import app.util.ToastHelper;

public class ModuleInitializer {

    /**
     * Called for its side effect. The returned path is discarded.
     */
    public static void initPangle(Context context) {
        ServiceLocator.locate(AdContextHelper.class).getDataPath(context);
    }

    /**
     * Registers an ActivityStackImpl only when locate throws, meaning none is registered. The
     * class lock stops two callers from both registering.
     */
    public static void initCore(Context context) {
        synchronized (ModuleInitializer.class) {
            try {
                ServiceLocator.locate(ActivityStack.class);
            } catch (RuntimeException e) {
                ServiceLocator.register(ActivityStack.class, new ActivityStackImpl(context));
            }
            registerBasics();
            try {
                ServiceLocator.locate(PermissionChecker2.class);
            } catch (RuntimeException e) {
                ServiceLocator.register(PermissionChecker2.class, new PermissionCheckerImpl(context));
            }
            try {
                ServiceLocator.locate(TimeProvider.class);
            } catch (RuntimeException e) {
                // The device's own location; SdkBootstrap.initModules replaces it when the app's
                // parameters bring their own.
                ServiceLocator.register(TimeProvider.class, new LocationTracker());
            }
        }
    }

    /**
     * The helper services every part of the SDK looks up, each registered once.
     */
    private static void registerBasics() {
        try {
            ServiceLocator.locate(PreferenceStore.class);
            return;
        } catch (RuntimeException e) {
            // first call: register them all below
        }
        ServiceLocator.register(PrefsStore.class, new SharedPreferenceStore());
        ServiceLocator.register(DateHelper.class, new app.util.DateHelper());
        ServiceLocator.register(FeatureToggle.class, new RateLimiter());
        ServiceLocator.register(ValueTransformer.class, new RandomSource());
        ServiceLocator.register(ThreadDispatcher.class, new app.util.ThreadHelper());
        ServiceLocator.register(DisplayMetricsHelper.class, new app.util.DisplayHelper());
        ServiceLocator.register(ActivityProvider.class, new ActivityProviderImpl());
        ServiceLocator.register(AppInfoProvider.class, new app.util.AppInfoHelper());
        ServiceLocator.register(PackageInfoApi.class, new app.util.PackageInfoHelper());
        ServiceLocator.register(PermissionApi.class, new app.util.SelfPermissionChecker());
        ServiceLocator.register(AdContextHelper.class, new app.util.DeviceContextHelper());
        ServiceLocator.register(DeviceRules.class, new app.util.ToastRules());
        ServiceLocator.register(ToastApi.class, new ToastHelper());
        ServiceLocator.register(ImageLoader.class, new app.storage.ImageLoader());
        // Registered last: its presence marks the basics as done.
        ServiceLocator.register(PreferenceStore.class, new StringHelper());
    }
}
