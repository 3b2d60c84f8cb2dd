package app.sdk.config.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ads.util.AppInfoProvider;
import ads.util.PackageInfoApi;
import ads.util.PermissionApi;

/**
 * The app's own package data and permissions, and whether a network is up.
 */
public class AppInfoProviderImpl implements AppInfoProvider, PackageInfoApi, PermissionApi {

    private PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    @Override
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
            return network != null && network.isConnected();
        } catch (SecurityException e) {
            return false;
        }
    }

    @Override
    public String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @Override
    public boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public int getTargetSdk(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    @Override
    public String getInstallTime(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "null" : String.valueOf(info.firstInstallTime);
    }

    @Override
    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    @Override
    public int checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }
}
