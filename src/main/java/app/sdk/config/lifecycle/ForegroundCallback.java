package app.sdk.config.lifecycle;

import android.app.Activity;

/**
 * Told when the app goes to the background (its last started activity stops) and back to the
 * foreground (an activity starts again). The activity is the one that caused the change.
 */
public interface ForegroundCallback {

    void onAppBackground(Activity activity);

    void onAppForeground(Activity activity);
}
