package app.sdk.config.lifecycle;

import android.app.Activity;

/**
 * Activity events forwarded by {@link ActivityStack}.
 */
public interface ActivityLifecycleListener {

    void onActivityCreated(Activity activity);

    void onActivityDestroyed(Activity activity);
}
