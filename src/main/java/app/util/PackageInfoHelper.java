package app.util;

import android.content.Context;

import ads.util.PackageInfoApi;
import app.sdk.config.api.PrefsStore;
import app.sdk.config.locator.ServiceLocator;

public class PackageInfoHelper implements PackageInfoApi {
    /**
     * Written by InstallTimeReportClient with the server's answer.
     */
    private static final String INSTALL_TIME_KEY = "xn_installTime";

    /**
     * The install time the server gave, or null while it has not answered yet.
     */
    @Override
    public String getInstallTime(Context context) {
        return ServiceLocator.get(PrefsStore.class).getString(context, INSTALL_TIME_KEY, null);
    }

    @Override
    public String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getPackageName(Context context) {
        return context.getPackageName();
    }
}
