/*
 * Supplies the SDK's Context; AdSdk, AdSdkImpl and NoOpAdSdk implement it.
 */
package app.sdk.config;

import android.content.Context;

public interface SdkContextProvider {

    Context getContext();
}
