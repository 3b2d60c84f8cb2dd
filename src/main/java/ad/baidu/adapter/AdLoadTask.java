/*
 * Runnable that starts an interstitial load against the current top activity. If there is no top
 * activity or it is not active, it reports an AdError with code -1. Otherwise it creates the SDK
 * interstitial, an empty AdHolder and an AdLoadCallback that links them, then starts the load and
 * leaves every result to that callback.
 */
package ad.baidu.adapter;

import android.app.Activity;

import ad.mediation.request.AdError;
import ad.mediation.request.AdRequestInfo;
import ad.sdk.callback.AdLoadResultCallback;
import ads.util.ActivityProvider;
import app.sdk.config.lifecycle.ActivityStack;
import app.sdk.config.locator.ServiceLocator;

public class AdLoadTask implements Runnable {
    public final AdLoadResultCallback callback;
    public final InterstitialLoader loader;
    public final AdRequestInfo request;

    public AdLoadTask(InterstitialLoader loader, AdLoadResultCallback callback, AdRequestInfo request) {
        super();
        this.loader = loader;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        Activity activity = ServiceLocator.get(ActivityStack.class).getTopActivity();
        // Only a non-null top activity that ActivityProvider reports as active is used to build
        // the SDK interstitial.
        if(activity != null && ServiceLocator.get(ActivityProvider.class).isActive(activity)) {
            ad.banner.view.InterstitialAd2 interstitial = new ad.banner.view.InterstitialAd2(activity, request.posId);
            InterstitialLoader.AdHolder adHolder = new InterstitialLoader.AdHolder();
            // The listener is attached before load is called, so no load result can come back
            // unobserved.
            interstitial.setListener(new AdLoadCallback(this, interstitial, adHolder));
            interstitial.load(request.posId);
            return;
        }
        if(this.callback != null) {
            AdError adError = new AdError(-1, "activity not alive");
            this.callback.onError(adError);
        }
    }
}
