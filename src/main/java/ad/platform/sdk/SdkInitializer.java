/*
 * Handles the app id given by the SDK registry. When both required SDK classes are on the
 * classpath, it starts the core SDK and then registers this platform's adapters with the ad
 * manager. The static flag makes any repeat call do nothing.
 */
package ad.platform.sdk;

import android.content.Context;

import e.y.a.a.sdkregistry.AppIdHandler;
import e.y.a.a.sdkregistry.SdkRegistry;
import ad.sdk.core.AdManager;

public class SdkInitializer implements AppIdHandler {

    private static boolean initialized = false;
    private static final String SDK_CONFIGURATION_CLASS = "com.voguetool.sdk.client.SdkConfiguration";

    @Override
    public void init(Context context, String appId) {
        // Initializes only when both SDK classes are present, and only once.
        if (SdkRegistry.isClassAvailable(SDK_CONFIGURATION_CLASS)&&SdkRegistry.isClassAvailable("com.qq.e.comm.managers.GDTADManager")) {

            // If either class is absent the flag stays unset, so a later call checks again.
            if (initialized) {
                return;
            }
            initialized = true;

            // The core SDK is started before the adapters are registered.
            SdkCoreInitializer.init(context, appId);

            AdapterRegistrar.registerAdapters(AdManager.getInstance());
        }

    }

}
