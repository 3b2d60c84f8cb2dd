/*
 * Answers the SDK's questions about the host app: its version, whether a network is connected,
 * whether it is debuggable, and its target SDK. Each lookup that can fail is caught and returns a
 * fixed fallback value instead of throwing.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ads.util.AppInfoProvider;

public class AppInfoHelper implements AppInfoProvider {
    /**
     * Reads this app's own package entry with no extra flags; a lookup failure throws, and the
     * callers catch it.
     */
    private static PackageInfo packageInfo(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    @Override
    public int getVersionCode(Context context) {
        try {
            return packageInfo(context).versionCode;
        } catch (Exception e) {
            // 0 is returned when the package lookup fails.
            return 0;
        }
    }

    @Override
    public String getVersionName(Context context) {
        try {
            return packageInfo(context).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Only a connected network counts; when there is no active network, the result is
            // false.
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isDebuggable(Context context) {
        // Tests the single debuggable bit in the flags; any other flags that are set do not change
        // the result.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public int getTargetSdk(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
