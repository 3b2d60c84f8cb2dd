/*
 * Starts the SDK for one Application. start copies the runtime config into SdkBootstrap.InitParams
 * and registers the services through initModules. It then adds a lifecycle tracker to the
 * app-state dispatcher and schedules the install-time report on the main thread.
 */
package app.sdk.config;

import android.app.Application;
import android.content.Context;

import app.sdk.config.locator.ServiceLocator;
import ads.util.ThreadDispatcher;
import app.stats.device.InstallTimeReporter;
import e.y.a.a.k.core.AppLifecycleTracker;
import e.y.a.a.k.core.AppStateDispatcher;
import e.y.a.a.k.core.AppStateListener;

public class AdSdkImpl implements SdkContextProvider {

    private Application application;

    private SdkRuntimeConfig config;

    public AdSdkImpl(Application app, SdkRuntimeConfig config) {
        this.application = app;
        this.config = config;
    }

    /**
     * Created together with the instance and added to the AppStateDispatcher in start.
     */
    private AppStateListener serviceRegistry = new AppLifecycleTracker();

    public static AdSdkImpl create(Application app, SdkRuntimeConfig config) {
        return new AdSdkImpl(app, config);
    }

    /**
     * Copies the runtime config into InitParams: debug goes to debugEnabled and test mode to
     * testMode.
     */
    public void start() {
        SdkBootstrap.InitParams params = new SdkBootstrap.InitParams();
        params.debugEnabled = config.isDebugEnabled();
        params.testMode = config.isTestMode();
        params.adConfig = config.getParams();
        params.endpointProvider = config.getEndpointProvider();
        params.imageLoader = config.getImageLoader();

        // Must come before the lookups below, because it registers AppStateDispatcher,
        // ThreadDispatcher and InstallTimeReporter when they are absent, and those lookups depend
        // on them.
        SdkBootstrap.initModules(application, params);
        ServiceLocator.locate(AppStateDispatcher.class).addListener(serviceRegistry);
        // The install time is asked of the server once the services are in place.
        ServiceLocator.locate(ThreadDispatcher.class).postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Runs later on the main thread with the application and a null second argument,
                // once initModules has registered the reporter.
                ServiceLocator.locate(InstallTimeReporter.class).start(application, null);
            }
        });
    }

    @Override
    public Context getContext() {
        // Returns the Application given to the constructor.
        return application;
    }
}
