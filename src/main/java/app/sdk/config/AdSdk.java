/*
 * Process-wide holder for the SDK context. getInstance starts as a NoOpAdSdk whose context is
 * null. The first init call replaces it with an AdSdk that forwards to an AdSdkImpl.
 */
package app.sdk.config;

import android.app.Application;
import android.content.Context;

public class AdSdk implements SdkContextProvider {

    private SdkContextProvider delegate;

    private AdSdk(SdkContextProvider delegate) {
        this.delegate = delegate;
    }

    private static SdkContextProvider instance = new NoOpAdSdk();

    private static boolean initialized;

    public static SdkContextProvider getInstance() {
        return instance;
    }

    public static void init(Application app, SdkRuntimeConfig config) {
        if (initialized) {
            return;
        }
        // Set before the delegate is built, so a second init returns at once even if the first one
        // threw part way through.
        initialized = true;
        AdSdkImpl delegate = AdSdkImpl.create(app, config);

        // Published before start, so code that start triggers already sees the real context.
        instance = new AdSdk(delegate);
        delegate.start();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }

    public static class NoOpAdSdk implements SdkContextProvider {

        private NoOpAdSdk() {}

        public Context getContext() {
            return null;
        }
    }
}
