package ad.sdk.callback;

import ad.mediation.request.AdConfig;

/**
 * Loads one ad item per config, either asynchronously through AdLoadCallback or by direct return,
 * flagged as pre-request or not.
 */
public interface AdLoader<T extends AdInfoProvider> {

    boolean isReady();

    void loadAsync(boolean isPreRequest, AdConfig adConfig, AdLoadCallback<T> callback);

    T load(boolean isPreRequest, AdConfig adConfig);
}
