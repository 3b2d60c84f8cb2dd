/*
 * Produces an ActivityInterstitialAd for the request's position only when the ActivityStack has a
 * top activity that ActivityProvider reports as active. The check runs as a task posted to the
 * front of the main handler's queue, so either result is delivered asynchronously on the main
 * thread and never inside load. When the check fails, the callback gets an AdError with code -1.
 */
package ad.provider.activity;

import android.app.Activity;
import android.content.Context;

import app.sdk.config.lifecycle.ActivityStack;
import ad.sdk.callback.AdLoadResultCallback;
import ad.sdk.callback.AdLoaderFactory;
import ad.mediation.request.AdError;
import ad.mediation.request.AdMaterial;
import ad.mediation.request.AdRequestInfo;
import app.sdk.config.locator.ServiceLocator;
import ads.util.ActivityProvider;
import ads.util.ThreadDispatcher;

import java.util.ArrayList;

public class ActivityInterstitialLoader implements AdLoaderFactory<AdMaterial> {
    @Override
    public void load(Context context, final AdRequestInfo request, AdLoadResultCallback<AdMaterial> adLoadListener) {
        ServiceLocator.get(ThreadDispatcher.class).getMainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // The top activity is read when the posted task runs, not when load was called, so
                // it reflects the stack at that later moment.
                Activity activity = ServiceLocator.get(ActivityStack.class).getTopActivity();
                if (activity != null) {
                    if (ServiceLocator.get(ActivityProvider.class).isActive(activity)) {
                        ActivityInterstitialAd ad = new ActivityInterstitialAd(activity, request.posId);
                        ArrayList list = new ArrayList<>(1);
                        list.add(ad);
                        adLoadListener.onLoaded(list);
                        return;

                    }
                }
                if (adLoadListener != null) {
                    AdError error = new AdError(-1, "activity not alive");
                    adLoadListener.onError(error);
                }

            }
        });
    }
}
