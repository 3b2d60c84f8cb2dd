package app.sdk.config.lifecycle;

import android.app.Activity;

/**
 * The activities of the process as the SDK sees them: the top one, whether the app is in the
 * foreground, and callbacks for activity and foreground changes.
 */
public interface ActivityStack {

    /**
     * The most recently created activity that is still alive, or null.
     */
    Activity getTopActivity();

    /**
     * True while at least one activity is started.
     */
    boolean isForeground();

    boolean isBackground();

    void registerCallback(ActivityLifecycleListener listener);

    void registerCallback(ForegroundCallback callback);
}
