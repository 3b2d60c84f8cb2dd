/*
 * Keeps one ad loader per key for a single slot type and creates it on first request. getLoader
 * locks the map, so concurrent callers with the same key share one instance; loaders are never
 * removed.
 */
package ad.mediation.request;

import java.util.HashMap;
import java.util.Map;

import ad.sdk.callback.AdInfoProvider;

/**
 * 自建聚合广告管理类缓存
 */
public class AdLoaderCache<T extends AdInfoProvider> {
    private final Map<String, ad.sdk.callback.AdLoader<T>> loaders = new HashMap<>();

    private String slotType;

    public AdLoaderCache(String slotType) {
        this.slotType = slotType;
    }

    private ad.sdk.callback.AdLoader<T> createLoader(String key) {
        return new AdLoader<>(key, slotType);
    }

    public ad.sdk.callback.AdLoader<T> getLoader(String key) {
        synchronized (loaders){
            ad.sdk.callback.AdLoader<T> loader = loaders.get(key);
            if(loader == null){
                loader = createLoader(key);
                loaders.put(key, loader);
            }
            return loader;
        }
    }
}
