/*
 * Handles the app-id step for the Ks SDK. When the KsAdSDK class is present, it initializes the
 * SDK once through KsSdkInitHelper with an empty app name, then passes the AdManager singleton to
 * KsConfigurator.
 */
package app.model;

import android.content.Context;

import ad.sdk.core.AdManager;
import e.y.a.a.sdkregistry.AppIdHandler;
import e.y.a.a.sdkregistry.SdkRegistry;

public class KuaishouAdapter implements AppIdHandler {
    public static final String KS_SDK_CLASS_NAME = "com.kwad.sdk.api.KsAdSDK";
    private static boolean adapterInitialized = false;

    @Override
    public void init(Context context, String ksAppId) {
        // The class check runs before the flag is set, so a call made while the SDK class is
        // missing leaves the flag unset, and a later call can still initialize.
        if (!SdkRegistry.isClassAvailable(KS_SDK_CLASS_NAME)) {
            return;
        }
        if (adapterInitialized) return;
        adapterInitialized = true;
        KsSdkInitHelper.init(context, "", ksAppId);
        KsConfigurator.configure(AdManager.getInstance());
    }
}
