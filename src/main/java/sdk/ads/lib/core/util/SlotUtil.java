package sdk.ads.lib.core.util;

import ad.mediation.request.RollState;
import ad.sdk.callback.AdCache;

/**
 * Decisions of the mediation waterfall over its per-source states (1 loaded, -2 failed,
 * -1 requested, 0 not started).
 */
public class SlotUtil {

    /** A source that loaded may hand out once every source before it has answered. */
    public static boolean isIndexUsable(int index, RollState state, AdCache cache) {
        int[] states = state.slotStates;
        if (states == null || cache.isEmpty()) return false;
        synchronized (states) {
            for (int i = 0; i < index && i < states.length; i++) {
                if (states[i] != 1 && states[i] != -2) return false;
            }
        }
        return true;
    }

    /** After a failure: the first source that did not fail has loaded, so the cache can hand out. */
    public static boolean isSlotUsable(int index, RollState state, AdCache cache) {
        int[] states = state.slotStates;
        if (states == null || cache.isEmpty()) return false;
        synchronized (states) {
            for (int s : states) {
                if (s == -2) continue;
                return s == 1;
            }
        }
        return false;
    }
}
