package ad.mediation.request;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State of one slot load, shared by its loaders and its timeout.
 */
public class LoadContext extends RollState {
    /** Same flag as filled: whoever sets it first delivers. */
    public final AtomicBoolean done = filled;
    public int batchSize;
}
