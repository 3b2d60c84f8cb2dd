/*
 * Builds an AdConfig with the given app id and initializes it, then sets the SDK's phone-state,
 * location, storage and app-list permission flags to allowed.
 */
package ad.baidu.adapter;

import android.content.Context;

import ad.banner.view.AdConfig;
import ad.banner.view.PermissionSettings;

/**
 * Baidu sdk configurer
 */
public final class SdkConfigurer {

    public static void initSdk(Context context, String appId) {
        new AdConfig.Builder()
                .setAppsId(appId)
                .build(context)
                .init();

        PermissionSettings.setReadPhoneStateAllowed(true);
        PermissionSettings.setLocationAllowed(true);
        PermissionSettings.setStorageAllowed(true);
        PermissionSettings.setAppListAllowed(true);
    }
}
