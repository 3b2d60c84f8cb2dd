/*
 * Builds the SDK's service graph in ServiceLocator. initModules runs under a class lock and first
 * registers the core defaults through ModuleInitializer. It then applies the caller's time
 * provider and image loader, and fills each remaining service type only if locate finds none, so a
 * second call keeps the first call's objects and flags. Later steps read services set by earlier
 * ones: AppConfig reads AdConfig, and CommonParamProvider reads InstallTimeReporter, so the order
 * of the blocks matters.
 */
package app.sdk.config;

import android.content.Context;

import app.sdk.config.api.ImageLoader;
import app.sdk.config.api.TimeProvider;
import app.sdk.config.locator.ServiceLocator;
import e.y.a.a.k.core.AppStateDispatcher;
import e.y.a.a.k.core.AppStateManager;
import e.y.a.a.k.core.CokeParamCodec;
import e.y.a.a.k.core.ParamCodec;
import adlink.config.AdServerOverride;
import adlink.config.EndpointProvider;
import adlink.config.FlagHolder;
import adlink.config.FlagStore;
import adlink.config.LinkConfig;
import app.stats.device.ChannelInfo;
import app.stats.device.ChannelStore;
import app.stats.device.DeviceInfo;
import app.stats.device.DeviceInfoCollector;
import app.stats.device.DeviceInfoSource;
import app.sdk.config.module.stats.DeviceInfoSourceImpl;
import app.stats.device.InstallTimeReportClient;
import app.stats.device.InstallTimeReporter;
import app.stats.device.TimeProviderAdapter;
import app.sdk.ads.core.setting.device.CommonParamProvider;
import task.scheduling.TaskExecutor;
import task.scheduling.TaskListener;

public class SdkBootstrap {

    /**
     * Filled by AdSdkImpl.start. debugEnabled becomes the FlagStore debug setting, and testMode
     * becomes its enabled setting.
     */
    public static class InitParams {

        public AdConfig adConfig;

        public boolean debugEnabled;

        public boolean testMode;

        public EndpointProvider endpointProvider;

        public ImageLoader imageLoader;
    }

    /**
     * Registers only the core defaults and takes no InitParams; initModules runs the same step
     * first and then does the rest.
     */
    public static void bootstrap(Context context) {
        ModuleInitializer.initCore(context);
    }

    public static void initModules(Context context, InitParams params) {
        synchronized (SdkBootstrap.class) {
            ModuleInitializer.initCore(context);
            ModuleInitializer.initPangle(context);
            // Unlike the blocks below, these two registrations skip the presence check. They are
            // applied on every call, even though initCore has already registered a TimeProvider
            // and an ImageLoader.
            if (params.adConfig != null && params.adConfig.isCustomUrlEnabled()) {
                ServiceLocator.register(
                        TimeProvider.class, new TimeProviderAdapter(params.adConfig));
            }
            if (params.imageLoader != null) {
                ServiceLocator.register(ImageLoader.class, params.imageLoader);
            }

            try {
                ServiceLocator.locate(ParamCodec.class);
            } catch (RuntimeException e) {
                ServiceLocator.register(ParamCodec.class, new CokeParamCodec());
            }

            try {
                ServiceLocator.locate(FlagHolder.class);
            } catch (RuntimeException e) {
                // Flags are read only when the FlagStore is first created; debugEnabled and
                // testMode from later calls have no effect.
                FlagStore flagStore = new FlagStore();
                flagStore.setDebug(params.debugEnabled);
                flagStore.setEnabled(params.testMode);
                ServiceLocator.register(FlagHolder.class, flagStore);
            }

            try {
                ServiceLocator.locate(AdConfig.class);
            } catch (RuntimeException e) {
                ServiceLocator.register(AdConfig.class, params.adConfig);
            }

            try {
                ServiceLocator.locate(AppConfig.class);
            } catch (RuntimeException e) {
                // The method reference binds the AdConfig found at this moment, so AppConfig keeps
                // reading that object's app id even if AdConfig is registered again later.
                final AdConfig adConfig = ServiceLocator.locate(AdConfig.class);
                ServiceLocator.register(AppConfig.class, adConfig::getAppId);
            }

            try {
                ServiceLocator.locate(DeviceInfo.class);
            } catch (RuntimeException e) {
                ServiceLocator.register(DeviceInfo.class, new DeviceInfoCollector(context));
            }

            try {
                ServiceLocator.locate(InstallTimeReporter.class);
            } catch (RuntimeException e) {
                ServiceLocator.register(InstallTimeReporter.class, new InstallTimeReportClient());
            }

            try {
                ServiceLocator.locate(CommonParamProvider.class);
            } catch (RuntimeException e) {
                // The install-time client's device and app parameters go with every report.
                InstallTimeReporter reporter = ServiceLocator.locate(InstallTimeReporter.class);
                // When the reporter does not implement CommonParamProvider, nothing is registered
                // here, and the next initModules call tries again.
                if (reporter instanceof CommonParamProvider) {
                    ServiceLocator.register(CommonParamProvider.class, (CommonParamProvider) reporter);
                }
            }

            try {
                ServiceLocator.locate(TaskListener.class);
            } catch (RuntimeException e) {
                ServiceLocator.register(TaskListener.class, new TaskExecutor());
            }

            try {
                ServiceLocator.locate(EndpointProvider.class);
            } catch (RuntimeException e) {
                LinkConfig config = new LinkConfig();
                // params.endpointProvider is used only for the first LinkConfig. Providers passed in
                // later calls are ignored.
                config.init(context, AdServerOverride.wrap(params.endpointProvider));
                ServiceLocator.register(EndpointProvider.class, config);
            }

            try {
                ServiceLocator.locate(ChannelInfo.class);
            } catch (RuntimeException e) {
                ServiceLocator.register(ChannelInfo.class, new ChannelStore(context));
            }

            try {
                ServiceLocator.locate(AppStateDispatcher.class);
            } catch (RuntimeException e) {
                // dispatchCreate runs on the new manager before it is registered and before
                // AdSdkImpl.start adds its tracker.
                AppStateDispatcher manager = new AppStateManager();
                manager.dispatchCreate(context);
                ServiceLocator.register(AppStateDispatcher.class, manager);
            }

            try {
                ServiceLocator.locate(DeviceInfoSource.class);
            } catch (RuntimeException e) {
                DeviceInfoSourceImpl loader = new DeviceInfoSourceImpl();
                // Initialized with the context before it is registered, so no lookup can reach it
                // uninitialized.
                loader.init(context);
                ServiceLocator.register(DeviceInfoSource.class, loader);
            }
        }
    }
}
