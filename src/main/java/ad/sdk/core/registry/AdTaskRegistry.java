package ad.sdk.core.registry;

import ad.mediation.request.AdTaskRegistryImpl;
import ad.sdk.callback.AdRenderTask;
import ad.sdk.callback.AdTaskFactory;

/**
 * The render-task factories the SDK adapters registered, keyed by source id.
 */
public class AdTaskRegistry extends AdTaskRegistryImpl {

    private static final AdTaskRegistry INSTANCE = new AdTaskRegistry();

    public static AdTaskRegistry getInstance() {
        return INSTANCE;
    }

    /** A new render task of the source, or null when its SDK registered none. */
    public AdRenderTask get(String sourceId) {
        AdTaskFactory factory = getTaskFactory(sourceId);
        return factory == null ? null : factory.createTask();
    }
}
