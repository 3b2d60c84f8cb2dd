/*
 * Copies the values of an AdConfig2 for AdSdkFacade.init to pass to AdManager. AdSdkImpl.start
 * later reads the flags, endpoint provider, image loader and wrapped slot from it. All fields are
 * set once in the constructor and exposed only through getters.
 */
package app.sdk.config;

import android.content.Context;

import app.sdk.config.api.ImageLoader;
import ad.sdk.callback.DownloaderFactory;
import adlink.config.EndpointProvider;

public class SdkRuntimeConfig {

    private AdConfig params;

    private DownloaderFactory downloader;

    private ImageLoader imageLoader;

    private boolean debugEnabled;

    private EndpointProvider endpointProvider;

    private boolean testMode;

    public SdkRuntimeConfig(Context context, AdConfig2 config) {
        // The config must be non-null, since its getters are called without a check.
        AdSlotParams params = config.getSlot();
        // The slot is wrapped so it can serve as an AdConfig with a storage-path fallback, and
        // each config gets its own wrapper.
        this.params = new ForwardingSdkParams(context, params);
        this.downloader = config.getDownloader();
        this.imageLoader = config.getImageLoader();
        this.debugEnabled = config.isDebugEnabled();
        this.endpointProvider = config.getEndpointProvider();
        this.testMode = config.isTestMode();
    }

    public EndpointProvider getEndpointProvider() {
        return endpointProvider;
    }

    public AdConfig getParams() {
        return params;
    }

    public DownloaderFactory getDownloader() {
        return downloader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public boolean isTestMode() {
        return testMode;
    }
}
