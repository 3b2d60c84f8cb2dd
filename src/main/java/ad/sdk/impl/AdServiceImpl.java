/*
 * Implements the ad service by sending each ad kind to its own loader cache. Each load method
 * stamps the request with the cache's scene name, takes the loader for the request's ad unit id
 * and starts an asynchronous load that answers through the caller's callback. The two register
 * methods hand adapter factories to process-wide singleton registries, so they take effect for
 * every service instance. The ad status comes from the reward video cache, and renderers are
 * created fresh on each call.
 */
package ad.sdk.impl;

import android.content.Context;

import ad.mediation.request.AdConfig;
import ad.mediation.request.AdCreative;
import ad.mediation.request.AdData;
import ad.mediation.request.AdLoaderCache;
import ad.mediation.request.AdMaterial;
import ad.mediation.request.AdTemplateInfo;
import ad.sdk.callback.AdInfoProvider;
import ad.sdk.callback.AdLoadCallback;
import ad.sdk.callback.AdLoaderFactory;
import ad.sdk.callback.AdTaskFactory;
import ad.sdk.core.AdRenderer;
import ad.sdk.core.TemplateRenderer;
import ad.sdk.core.registry.AdTaskRegistry;
import ad.sdk.service.AdService;
import app.sdk.config.SdkRuntimeConfig;
import sdk.ads.lib.core.mediation.loader.AdLoaderRegistry;

/**
 * The ad service built by AdManager.init. Each ad kind has its own loader cache, keyed by the
 * request's ad unit id; the adapters' loaders and providers go to the shared registries that the
 * mediation loaders read.
 */
public class AdServiceImpl implements AdService {

    private final Context context;

    private final SdkRuntimeConfig config;

    private final AdLoaderCache<AdData> splashLoaders = new AdLoaderCache<>("splash");

    private final AdLoaderCache<AdCreative> videoLoaders = new AdLoaderCache<>("reward_video");

    private final AdLoaderCache<AdMaterial> interstitialLoaders = new AdLoaderCache<>("interstitial");

    private final AdLoaderCache<AdMaterial> nativeLoaders = new AdLoaderCache<>("feed");

    private final AdLoaderCache<AdTemplateInfo> bannerLoaders = new AdLoaderCache<>("banner");

    public AdServiceImpl(Context context, SdkRuntimeConfig config) {
        // Prefers the application context so the service never keeps a shorter-lived context such
        // as an activity; it falls back to the given context only when that has no application
        // context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
    }

    @Override
    public void loadSplash(AdConfig config, AdLoadCallback<AdData> callback) {
        // The scene is set before the load so that the request carries the same kind name as the
        // cache serving it.
        config.setScene("splash");
        splashLoaders.getLoader(config.getAdUnitId()).loadAsync(false, config, callback);
    }

    @Override
    public void registerLoader(int code, AdLoaderFactory<? extends AdInfoProvider> factory) {
        // The factory is stored in the singleton loader registry under the integer code, not in
        // this instance.
        AdLoaderRegistry.getInstance().setLoader(code, factory);
    }

    @Override
    public void registerProvider(String code, AdTaskFactory factory) {
        AdTaskRegistry.getInstance().registerTaskFactory(code, factory);
    }

    /**
     * 1 when the slot's loader has a valid config and can serve, 0 otherwise.
     */
    @Override
    public int getAdStatus(String slotId) {
        // Only the reward video cache is consulted, whatever kind of slot the id belongs to.
        return videoLoaders.getLoader(slotId).isReady() ? 1 : 0;
    }

    @Override
    public void loadFeed(AdConfig config, AdLoadCallback<AdCreative> callback) {
        // Despite the method name, this loads through the reward video scene and cache.
        config.setScene("reward_video");
        videoLoaders.getLoader(config.getAdUnitId()).loadAsync(false, config, callback);
    }

    @Override
    public void loadNative(AdConfig config, AdLoadCallback<AdMaterial> callback) {
        config.setScene("feed");
        nativeLoaders.getLoader(config.getAdUnitId()).loadAsync(false, config, callback);
    }

    /**
     * A template renderer for the slot type: it loads the slot's template waterfall.
     */
    @Override
    public AdRenderer getRenderer(String sdkType) {
        // No renderer is cached; each call returns a new one for the given type.
        return new TemplateRenderer(sdkType);
    }

    @Override
    public void loadBanner(AdConfig config, AdLoadCallback<AdTemplateInfo> callback) {
        config.setScene("banner");
        bannerLoaders.getLoader(config.getAdUnitId()).loadAsync(false, config, callback);
    }

    @Override
    public void loadInterstitial(AdConfig config, AdLoadCallback<AdMaterial> callback) {
        config.setScene("interstitial");
        interstitialLoaders.getLoader(config.getAdUnitId()).loadAsync(false, config, callback);
    }

    @Override
    public void release() {
    }
}
