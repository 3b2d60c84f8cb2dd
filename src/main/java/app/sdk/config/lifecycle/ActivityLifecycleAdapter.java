package app.sdk.config.lifecycle;

import android.app.Activity;

/**
 * Empty {@link ActivityLifecycleListener}, for listeners that need only some of the events.
 */
public class ActivityLifecycleAdapter implements ActivityLifecycleListener {

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
