package ad.mediation.request;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State shared by the sources of one waterfall roll.
 */
public class RollState {
    /** Per source: 0 not started, -1 requested, 1 loaded, -2 failed. */
    public int[] slotStates;
    /** Set once an ad or the final error has been handed out. */
    public final AtomicBoolean filled = new AtomicBoolean(false);
    /** The roll may still hand out an ad. */
    public final AtomicBoolean active = new AtomicBoolean(true);
    /** A cached ad was tried first. */
    public final AtomicBoolean useCache = new AtomicBoolean(false);
}
