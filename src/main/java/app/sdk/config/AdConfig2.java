/*
 * Holds the settings an app passes to AdSdkFacade.init: ad slot parameters, a downloader factory,
 * an image loader, an endpoint provider and two flags. Outside code can only read these values
 * through the getters. Values go in through the nested Builder, whose build copies its own fields
 * into a fresh instance via the private static setters. SdkRuntimeConfig then copies each value
 * out again and wraps the slot in ForwardingSdkParams.
 */
package app.sdk.config;

import app.sdk.config.api.ImageLoader;
import ad.sdk.callback.DownloaderFactory;
import adlink.config.EndpointProvider;

public class AdConfig2 {

    private AdSlotParams slot;

    private DownloaderFactory downloader;

    private ImageLoader imageLoader;

    private boolean debugEnabled;

    private EndpointProvider endpointProvider;

    private boolean testMode;

    /**
     * Private, so Builder.build is the only way for outside code to get an instance.
     */
    private AdConfig2() {}

    public EndpointProvider getEndpointProvider() {
        return endpointProvider;
    }

    public AdSlotParams getSlot() {
        return slot;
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

    /**
     * Each static setter takes the target instance and returns the value it assigned; build is
     * their only caller.
     */
    private static AdSlotParams setSlot(AdConfig2 c, AdSlotParams value) {
        return c.slot = value;
    }

    private static DownloaderFactory setDownloader(AdConfig2 c, DownloaderFactory value) {
        return c.downloader = value;
    }

    private static ImageLoader setImageLoader(AdConfig2 c, ImageLoader value) {
        return c.imageLoader = value;
    }

    private static boolean setDebugEnabled(AdConfig2 c, boolean value) {
        return c.debugEnabled = value;
    }

    private static EndpointProvider setEndpointProvider(AdConfig2 c, EndpointProvider value) {
        return c.endpointProvider = value;
    }

    private static boolean setTestMode(AdConfig2 c, boolean value) {
        return c.testMode = value;
    }

    /**
     * Fields left unset reach build as null or false, and nothing here checks that any of them is
     * given.
     */
    public static class Builder {

        private AdSlotParams slot;

        private DownloaderFactory downloader;

        private ImageLoader imageLoader;

        private boolean debugEnabled;

        private EndpointProvider endpointProvider;

        private boolean testMode;

        /**
         * Each call makes a new AdConfig2, so a builder can be reused and later setter calls do
         * not alter configs already built. The objects they reference are shared, not copied.
         */
        public AdConfig2 build() {
            AdConfig2 config = new AdConfig2();
            AdConfig2.setSlot(config, slot);
            AdConfig2.setDownloader(config, downloader);
            AdConfig2.setImageLoader(config, imageLoader);
            AdConfig2.setDebugEnabled(config, debugEnabled);
            AdConfig2.setEndpointProvider(config, endpointProvider);
            AdConfig2.setTestMode(config, testMode);
            return config;
        }

        /**
         * The builder's setter names differ from the fields they fill; this one sets slot.
         */
        public Builder setCommonParams(AdSlotParams slot) {
            this.slot = slot;
            return this;
        }

        public Builder setDebug(boolean enabled) {
            this.debugEnabled = enabled;
            return this;
        }

        /**
         * Sets downloader.
         */
        public Builder setPolicyConfig(DownloaderFactory downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        /**
         * Sets endpointProvider, which SdkBootstrap wraps into the first LinkConfig it creates.
         */
        public Builder setUrlConfig(EndpointProvider endpointProvider) {
            this.endpointProvider = endpointProvider;
            return this;
        }

        /**
         * Sets testMode, not debugEnabled; SdkBootstrap later passes it to FlagStore.setEnabled.
         */
        public Builder setLogEnable(boolean mode) {
            this.testMode = mode;
            return this;
        }
    }
}
