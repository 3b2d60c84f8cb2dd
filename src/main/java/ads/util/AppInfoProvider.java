/*
 * Declares context-based queries for version, debuggable flag, target SDK and network
 * availability.
 */
package ads.util;

import android.content.Context;

public interface AppInfoProvider {

    int getVersionCode(Context context);

    boolean isNetworkAvailable(Context context);

    String getVersionName(Context context);

    boolean isDebuggable(Context context);

    int getTargetSdk(Context context);

}
