package ad.sdk.core.registry.state;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import ad.sdk.callback.AdRenderTask;

/**
 * State shared by the items of one template waterfall.
 */
public class SharedState {
    /** Per item: 0 idle, -1 requested, 1 loaded, -2 failed. */
    public int[] flags;
    /** Set by the one show (or final failure) of the waterfall. */
    public final AtomicBoolean done = new AtomicBoolean(false);
    /** All items have been started; a batch loader clears it until its own items have answered. */
    public final AtomicBoolean ready = new AtomicBoolean(true);
    /** Lets a serial item wait for the ones before it. */
    public final Semaphore permits = new Semaphore(1);
    public final AtomicInteger inFlight = new AtomicInteger(0);
    public final AtomicInteger completed = new AtomicInteger(0);
    public final AtomicInteger loaded = new AtomicInteger(0);
    /** The render tasks started, cancelled once one shows. */
    public final List<AdRenderTask> tasks = new CopyOnWriteArrayList<>();

    public SharedState(int size) {
        flags = new int[size];
    }
}
