/*
 * Keeps one process-wide AdService that forwards every ad call, from splash, feed, native, banner
 * and interstitial loads to loader and provider registration, status, renderer lookup and release,
 * to an AdServiceImpl. init must run before getInstance is used: it starts AdSdk with the
 * application context, builds the implementation, publishes the wrapper and then restores saved
 * app ids through SdkRegistry. preInit only runs SdkBootstrap and sets no instance.
 */
package ad.sdk.core;

import android.app.Application;
import android.content.Context;

import ad.mediation.request.AdCreative;
import ad.mediation.request.AdConfig;
import ad.mediation.request.AdData;
import ad.mediation.request.AdMaterial;
import ad.mediation.request.AdTemplateInfo;
import ad.sdk.callback.AdInfoProvider;
import ad.sdk.callback.AdLoadCallback;
import ad.sdk.callback.AdLoaderFactory;
import ad.sdk.callback.AdTaskFactory;
import ad.sdk.impl.AdServiceImpl;
import ad.sdk.service.AdService;
import app.sdk.config.AdSdk;
import app.sdk.config.SdkBootstrap;
import app.sdk.config.SdkRuntimeConfig;
import e.y.a.a.sdkregistry.SdkRegistry;

public class AdManager implements AdService {


    private final AdService service;
    /**
     * Stays null until init runs, so getInstance called before then returns null.
     */
    private static AdService INSTANCE;

    private AdManager(AdService service) {
        this.service = service;
    }

    public static AdService getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two concurrent calls can't interleave setup; the application context must be
     * an Application or the cast throws ClassCastException, and a second call builds a fresh
     * AdServiceImpl and replaces INSTANCE without releasing the earlier one.
     */
    public static synchronized void init(final Context context, final SdkRuntimeConfig config) {
        // Starts the SDK's modules (services, link table, lifecycle) and gives AdSdk its context.
        AdSdk.init((Application) context.getApplicationContext(), config);
        AdServiceImpl adService = new AdServiceImpl(context, config);
        INSTANCE = new AdManager(adService);
        // Runs after INSTANCE is set, so anything it triggers that calls getInstance already sees
        // the new manager.
        SdkRegistry.restoreLastAppIds();
    }

    public static void preInit(final Context context) {
        SdkBootstrap.bootstrap(context);
    }

    @Override
    public void loadSplash(final AdConfig config, final AdLoadCallback<AdData> callback) {
        service.loadSplash(config, callback);
    }

    @Override
    public void registerLoader(final int code, final AdLoaderFactory<? extends AdInfoProvider> factory) {
        service.registerLoader(code, factory);
    }

    @Override
    public void registerProvider(final String code, final AdTaskFactory factory) {
        service.registerProvider(code, factory);
    }

    @Override
    public int getAdStatus(final String slotId) {
        return service.getAdStatus(slotId);
    }

    @Override
    public void loadFeed(final AdConfig config, final AdLoadCallback<AdCreative> callback) {
        service.loadFeed(config, callback);
    }

    @Override
    public void loadNative(final AdConfig config, final AdLoadCallback<AdMaterial> callback) {
        service.loadNative(config, callback);
    }

    @Override
    public AdRenderer getRenderer(final String sdkType) {
        return service.getRenderer(sdkType);
    }

    @Override
    public void loadBanner(final AdConfig config, final AdLoadCallback<AdTemplateInfo> callback) {
        service.loadBanner(config, callback);
    }

    @Override
    public void loadInterstitial(final AdConfig config, final AdLoadCallback<AdMaterial> callback) {
        service.loadInterstitial(config, callback);
    }

    @Override
    public void release() {
        // Forwards to the wrapped service but leaves INSTANCE set, so getInstance still returns
        // this manager afterwards.
        service.release();
    }

}
