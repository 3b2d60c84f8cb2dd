/*
 * Keeps a per-process, in-memory tally of shows keyed by mediation id and ad source; nothing is
 * persisted.
 */
package ads.union.sdk.core.mediation.stats;

import java.util.HashMap;
import java.util.Map;

import ad.mediation.request.AdItemBase;

/**
 * Counts the shows of each mediation request and source in this process.
 */
public class AdStatistics {

    public static final AdStatistics recorder = new AdStatistics();

    private final Map<String, Integer> shows = new HashMap<>();

    public synchronized void record(AdItemBase ad, String mediationId) {
        // E.g. mediation "m1" with source "s2" is counted under "m1|s2".
        String key = mediationId + "|" + ad.getAdSource();
        Integer n = shows.get(key);
        shows.put(key, n == null ? 1 : n + 1);
    }

    public synchronized int getShowCount(String mediationId, String adSource) {
        Integer n = shows.get(mediationId + "|" + adSource);
        // A pair that was never recorded reads as 0.
        return n == null ? 0 : n;
    }
}
