package ads.util;

import java.util.TreeSet;

import ad.mediation.request.AdContainer;
import ad.sdk.core.registry.state.SharedState;

/**
 * Decisions of the template waterfall over its per-item flags (1 loaded, -2 failed, -1 requested,
 * 0 idle) and its pool of loaded ads, best first.
 */
public class AdPoolUtil {

    /** An item that loaded may show once every item before it has answered. */
    public static boolean checkAllowed(int index, SharedState state, TreeSet<AdContainer> pool) {
        int[] flags = state.flags;
        if (flags == null || pool.isEmpty()) return false;
        synchronized (flags) {
            for (int i = 0; i < index && i < flags.length; i++) {
                if (flags[i] != 1 && flags[i] != -2) return false;
            }
        }
        return true;
    }

    /** After a failure: the first item that did not fail has loaded, so the pool can show. */
    public static boolean checkBlocked(int index, SharedState state, TreeSet<AdContainer> pool) {
        int[] flags = state.flags;
        if (flags == null || pool.isEmpty()) return false;
        synchronized (flags) {
            for (int flag : flags) {
                if (flag == -2) continue;
                return flag == 1;
            }
        }
        return false;
    }

    public static AdContainer pollBest(TreeSet<AdContainer> pool) {
        synchronized (pool) {
            return pool.isEmpty() ? null : pool.pollFirst();
        }
    }

    public static void remove(TreeSet<AdContainer> pool, AdContainer container) {
        synchronized (pool) {
            pool.remove(container);
        }
    }

    /** Every started item has answered. */
    public static boolean allLoaded(SharedState state, TreeSet<AdContainer> pool) {
        if (state.inFlight.get() > 0) return false;
        int[] flags = state.flags;
        if (flags == null) return true;
        synchronized (flags) {
            for (int flag : flags) {
                if (flag == -1) return false;
            }
        }
        return true;
    }
}
