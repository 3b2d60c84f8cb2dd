/*
 * Runs a second waterfall over the fallback sources on the slot's own LoadContext, so this roll
 * and the slot's timeout still race on one shared filled flag.
 */
package ad.mediation.request;

import java.util.List;

import ad.sdk.callback.AdInfoProvider;
import ad.sdk.callback.AdLoadCallback;
import sdk.ads.lib.core.mediation.slot.SlotConfig;

/**
 * Rolls the slot's fallback sources once the main waterfall failed.
 */
public class RetryLoader<T extends AdInfoProvider> {
    private final AdConfig request;
    private final LoadContext context;
    private final List<SlotConfig> fallback;
    private final String requestId;
    private final AdLoadCallback<T> callback;
    private final String traceId;

    public RetryLoader(AdConfig request, LoadContext context, List<SlotConfig> fallback, String requestId,
                       AdLoadCallback<T> callback, String traceId, boolean useCache) {
        this.request = request;
        this.context = context;
        this.fallback = fallback;
        this.requestId = requestId;
        this.callback = callback;
        this.traceId = traceId;
        // Written into the shared context at construction, before load runs.
        context.useCache.set(useCache);
    }

    public void load() {
        // A null or empty fallback ends the load at once with error code 3 and no roll.
        if (fallback == null || fallback.isEmpty()) {
            if (callback != null) callback.onError(new AdError(3, "empty_config"));
            return;
        }
        // Replaces the failed roll's per-source states with one entry per fallback source.
        context.slotStates = new int[fallback.size()];
        new MediationLoader<T>(false, request, false, context, new DirectQueue<T>(),
                fallback, callback, requestId, traceId).startRoll();
    }
}
