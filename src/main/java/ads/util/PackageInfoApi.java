package ads.util;

import android.content.Context;

/**
 * Facts about the app's own package.
 */
public interface PackageInfoApi {

    String getInstallTime(Context context);

    String getVersionName(Context context);

    String getPackageName(Context context);
}
