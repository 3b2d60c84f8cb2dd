/*
 * Gates debug logging behind one process-wide switch that is off by default.
 */
package ads.util;

import android.util.Log;

/**
 * The SDK's log switch; off until setDebug(true).
 */
public final class SdkLog {

    /**
     * Volatile so that a switch made on one thread is seen by loggers on the others.
     */
    private static volatile boolean debug;

    private SdkLog() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        d(tag, msg);
    }

    public static void logFormatted(String tag, String format, Object... args) {
        // With no arguments the text is logged as it is, so a stray '%' in a plain message is not
        // parsed as a format.
        d(tag, args.length == 0 ? format : String.format(format, args));
    }
}
