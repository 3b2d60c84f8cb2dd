package ads.util;

import android.content.Context;

public interface PermissionApi {

    /**
     * PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
     */
    int checkPermission(Context context, String permission);
}
