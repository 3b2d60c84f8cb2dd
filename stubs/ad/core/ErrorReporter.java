// Stand-in for the Baidu Mobads SDK error reporter: logs the error.
package ad.core;

import android.util.Log;

public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable e) {
        Log.w("ErrorReporter", e);
    }
}
