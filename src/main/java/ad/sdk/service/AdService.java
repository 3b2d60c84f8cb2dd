package ad.sdk.service;

import ad.mediation.request.AdConfig;
import ad.mediation.request.AdCreative;
import ad.mediation.request.AdData;
import ad.mediation.request.AdMaterial;
import ad.mediation.request.AdTemplateInfo;
import ad.sdk.callback.AdInfoProvider;
import ad.sdk.callback.AdLoadCallback;
import ad.sdk.callback.AdLoaderFactory;
import ad.sdk.callback.AdTaskFactory;
import ad.sdk.core.AdRenderer;

/**
 * The ad service: loads per ad kind, the renderer per sdk type, and the registration of the SDK
 * adapters' loaders and render-task providers.
 */
public interface AdService {

    void loadSplash(AdConfig config, AdLoadCallback<AdData> callback);

    void registerLoader(int code, AdLoaderFactory<? extends AdInfoProvider> factory);

    void registerProvider(String code, AdTaskFactory factory);

    int getAdStatus(String slotId);

    void loadFeed(AdConfig config, AdLoadCallback<AdCreative> callback);

    void loadNative(AdConfig config, AdLoadCallback<AdMaterial> callback);

    AdRenderer getRenderer(String sdkType);

    void loadBanner(AdConfig config, AdLoadCallback<AdTemplateInfo> callback);

    void loadInterstitial(AdConfig config, AdLoadCallback<AdMaterial> callback);

    void release();
}
