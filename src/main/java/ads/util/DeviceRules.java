package ads.util;

import android.content.Context;

public interface DeviceRules {

    /**
     * True when the system toast may be used on this device.
     */
    boolean isAllowed(Context context);
}
