/*
 * Starts a roll over the slot's bidding sources, and loaded ads land in the given cache. When
 * primary sources exist, the roll gets its own RollState and no callback, so the slot's
 * LoadContext and the caller are left to the primary waterfall. With no primary sources, the roll
 * shares the LoadContext and delivers through the caller's callback.
 */
package ad.mediation.request;

import java.util.List;

import ad.sdk.callback.AdCache;
import ad.sdk.callback.AdInfoProvider;
import ad.sdk.callback.AdLoadCallback;
import sdk.ads.lib.core.mediation.slot.SlotConfig;

/**
 * Loads the slot's bidding sources into its cache, where the primary waterfall finds them. With
 * no primary sources the bidding roll itself hands out the ad.
 */
public class PreloadLoader<T extends AdInfoProvider> {
    private final AdConfig request;
    private final LoadContext context;
    private final AdCache<T> cache;
    private final List<SlotConfig> bidList;
    private final String requestId;
    private final List<SlotConfig> primaryList;
    private final AdLoadCallback<T> callback;
    private final String traceId;

    public PreloadLoader(AdConfig request, LoadContext context, AdCache<T> cache, List<SlotConfig> bidList,
                         String requestId, List<SlotConfig> primaryList, AdLoadCallback<T> callback,
                         String traceId, int flag) {
        this.request = request;
        this.context = context;
        this.cache = cache;
        this.bidList = bidList;
        this.requestId = requestId;
        this.primaryList = primaryList;
        this.callback = callback;
        this.traceId = traceId;
    }

    public void load() {
        // A null or empty primaryList makes this roll the one that hands out the ad.
        boolean deliver = primaryList == null || primaryList.isEmpty();
        RollState state = deliver ? context : new RollState();
        // One state entry per bidding source, so bidList must not be null.
        state.slotStates = new int[bidList.size()];
        new MediationLoader<T>(false, request, true, state, cache, bidList,
                deliver ? callback : null, requestId, traceId).startRoll();
    }
}
