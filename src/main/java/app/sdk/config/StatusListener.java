/*
 * Callback registered through AdSdkFacade.registerListener; STATUS_A to STATUS_C are 0, 1 and 2.
 */
package app.sdk.config;

public interface StatusListener {

    int STATUS_A = 0;

    int STATUS_B = 1;

    int STATUS_C = 2;

    void onStatus(int status);
}
