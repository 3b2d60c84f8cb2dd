/*
 * Holds load-coordination state: a single-permit semaphore, started and finished counters that
 * begin at zero, and a cancelled flag that begins false.
 */
package ad.mediation.request;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class LoadState {
    // 共享状态
    public Semaphore semaphore;
    public AtomicInteger started;
    public AtomicBoolean cancelled;
    public AtomicInteger finished;

    public LoadState() {
        semaphore = new Semaphore(1);
        started = new AtomicInteger(0);
        cancelled = new AtomicBoolean(false);
        finished = new AtomicInteger(0);
    }
}
