package sdk.ads.lib.core.mediation.loader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.mediation.request.AdLoadError;
import ad.sdk.callback.AdLoaderFactory;

/**
 * The loaders the SDK adapters registered, keyed by AdTypeUtil.buildKey(sdk, slot type, ad type).
 * A source whose SDK registered nothing gets a loader that fails at once.
 */
public class AdLoaderRegistry implements ad.sdk.callback.AdLoaderRegistry {

    public static final int CODE_NO_LOADER = 5;

    private static final AdLoaderRegistry INSTANCE = new AdLoaderRegistry();

    private final Map<Integer, AdLoaderFactory> factories = new ConcurrentHashMap<>();

    public static AdLoaderRegistry getInstance() {
        return INSTANCE;
    }

    @Override
    public <T> AdLoaderFactory<T> getLoader(int type) {
        return factories.get(type);
    }

    @Override
    public void setLoader(int adType, AdLoaderFactory factory) {
        if (factory == null) {
            factories.remove(adType);
        } else {
            factories.put(adType, factory);
        }
    }

    public AdLoaderFactory getFactory(final int type) {
        AdLoaderFactory factory = factories.get(type);
        if (factory != null) return factory;
        return (context, info, callback) ->
                callback.onError(new AdLoadError(CODE_NO_LOADER, "no loader for " + info.adSource));
    }
}
