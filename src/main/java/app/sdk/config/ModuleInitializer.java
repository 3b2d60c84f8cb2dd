/*
 * Registers default implementations of core services in ServiceLocator, each only when no
 * implementation of that type is present. Presence is tested by calling locate and treating a
 * RuntimeException as absence, so anything registered earlier is kept. initCore must run before
 * initPangle, which looks up a service that initCore supplies; SdkBootstrap calls them in that
 * order.
 */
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
     * Needs AdContextHelper, which initCore registers, to be present already.
     */
    public static void initPangle(Context context) {
        ServiceLocator.locate(AdContextHelper.class).getDataPath(context);
    }

    public static void initCore(Context context) {
        // Locking on the class stops two concurrent starts from both seeing a type absent and
        // registering two instances. SdkBootstrap.initModules calls this while holding its own
        // lock.
        synchronized (ModuleInitializer.class) {
            try {
                // Any RuntimeException from locate, not only a missing entry, leads to the default
                // being registered.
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
     * The helper services every part of the SDK looks up, each registered once: one already
     * registered (by the app or an earlier start) is kept.
     */
    private static void registerBasics() {
        registerIfAbsent(PrefsStore.class, new SharedPreferenceStore());
        registerIfAbsent(DateHelper.class, new app.util.DateHelper());
        registerIfAbsent(FeatureToggle.class, new RateLimiter());
        registerIfAbsent(ValueTransformer.class, new RandomSource());
        registerIfAbsent(ThreadDispatcher.class, new app.util.ThreadHelper());
        registerIfAbsent(DisplayMetricsHelper.class, new app.util.DisplayHelper());
        registerIfAbsent(ActivityProvider.class, new ActivityProviderImpl());
        registerIfAbsent(AppInfoProvider.class, new app.util.AppInfoHelper());
        registerIfAbsent(PackageInfoApi.class, new app.util.PackageInfoHelper());
        registerIfAbsent(PermissionApi.class, new app.util.SelfPermissionChecker());
        registerIfAbsent(AdContextHelper.class, new app.util.DeviceContextHelper());
        registerIfAbsent(DeviceRules.class, new app.util.ToastRules());
        registerIfAbsent(ToastApi.class, new ToastHelper());
        registerIfAbsent(ImageLoader.class, new app.storage.ImageLoader());
        registerIfAbsent(PreferenceStore.class, new StringHelper());
    }

    /**
     * Both arguments are evaluated before the check, so each call builds its default object even
     * when an existing service is kept and the new one is dropped. registerBasics runs only inside
     * initCore's lock, so the check and the register cannot interleave with another initCore.
     */
    private static <T> void registerIfAbsent(Class<T> type, T service) {
        try {
            ServiceLocator.locate(type);
        } catch (RuntimeException e) {
            ServiceLocator.register(type, service);
        }
    }
}
