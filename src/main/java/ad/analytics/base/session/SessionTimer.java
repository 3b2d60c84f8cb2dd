package ad.analytics.base.session;

import android.os.SystemClock;

/**
 * Times the current foreground stretch of the session.
 */
public final class SessionTimer {

    private static volatile long startElapsed = -1L;

    private SessionTimer() {
    }

    public static void start() {
        startElapsed = SystemClock.elapsedRealtime();
    }

    /**
     * Milliseconds since the last start, or 0 before the first.
     */
    public static long elapsed() {
        return startElapsed < 0 ? 0L : SystemClock.elapsedRealtime() - startElapsed;
    }
}
