package ads.util;

import android.content.Context;

public interface PackageInfoApi {

    String getInstallTime(Context context);

    String getVersionName(Context context);

    String getPackageName(Context context);
}
