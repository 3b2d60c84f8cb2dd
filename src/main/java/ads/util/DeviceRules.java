package ads.util;

import android.content.Context;

/**
 * Whether the device lets the app show a system toast.
 */
public interface DeviceRules {

    boolean isAllowed(Context context);
}
