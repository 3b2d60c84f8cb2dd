package ad.platform.sdk;

import android.content.Context;

import app.ads.feed.AdConfig;
import app.ads.feed.AdSdk;

/**
 * Starts the underlying ad SDK with an app id at most once, however many times init is called.
 */
public class SdkCoreInitializer {

    private static boolean initialized;

    public static void init(Context context, String appId) {
        if (initialized) {
            return;
        }
        // The flag is checked again under the class lock, so that of two racing callers only one
        // reaches AdSdk.init; the init itself runs outside the lock.
        synchronized (SdkCoreInitializer.class) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        AdSdk.init(context, new AdConfig.Builder()
                .setAppId(appId)
                .build());
    }

}
