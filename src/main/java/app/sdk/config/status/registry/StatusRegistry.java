/*
 * Keeps one process-wide list of status listeners and passes each status value to all of them, in
 * the order they were registered.
 */
package app.sdk.config.status.registry;

import java.util.concurrent.CopyOnWriteArrayList;

import app.sdk.config.StatusListener;

/**
 * The listeners the app registered for SDK status changes.
 */
public final class StatusRegistry {

    /**
     * A copy-on-write list lets dispatch loop over a snapshot, so a listener registered during a
     * dispatch is not called until the next one.
     */
    private static final CopyOnWriteArrayList<StatusListener> LISTENERS = new CopyOnWriteArrayList<>();

    private StatusRegistry() {
    }

    public static void register(StatusListener listener) {
        if (listener != null) {
            // addIfAbsent compares with equals, so registering the same listener twice still gets
            // it only one call per dispatch.
            LISTENERS.addIfAbsent(listener);
        }
    }

    public static void dispatch(int status) {
        for (StatusListener listener : LISTENERS) {
            listener.onStatus(status);
        }
    }
}
