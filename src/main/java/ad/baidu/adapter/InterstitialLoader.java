/*
 * Entry point for loading a regular interstitial. load posts an AdLoadTask to the front of the
 * main handler's queue, so it runs on the main thread ahead of other pending messages. The task's
 * callback later builds the wrapper through createAd. AdHolder is a mutable slot shared between
 * that callback and the events that follow loading.
 */
package ad.baidu.adapter;

import android.content.Context;
import android.os.Handler;

import ad.mediation.request.AdMaterial;
import ad.mediation.request.AdRequestInfo;
import ad.sdk.callback.AdLoadResultCallback;
import ad.sdk.callback.AdLoaderFactory;
import ads.util.ThreadDispatcher;
import app.sdk.config.locator.ServiceLocator;

public class InterstitialLoader implements AdLoaderFactory<AdMaterial> {
    @Override
    public void load(Context context, AdRequestInfo pid, AdLoadResultCallback<AdMaterial> taskCallback) {
        ThreadDispatcher dispatcher = ServiceLocator.get(ThreadDispatcher.class);
        Handler mainHandler = dispatcher.getMainHandler();
        mainHandler.postAtFrontOfQueue(new AdLoadTask(this, taskCallback, pid));
    }

    /**
     * The request argument is accepted but not used when building the wrapper.
     */
    private InterstitialAd2 buildAd(AdRequestInfo request, ad.banner.view.InterstitialAd2 adk) {
        return new InterstitialAd2(adk);
    }

    public static InterstitialAd2 createAd(InterstitialLoader loader, AdRequestInfo request, ad.banner.view.InterstitialAd2 adk) {
        return loader.buildAd(request, adk);
    }

    /**
     * Starts empty and is set once per successful load; readers must handle null until then.
     */
    public static class AdHolder {

        private InterstitialAd2 ad;

        public static InterstitialAd2 getAd(AdHolder holder) {
            return holder.ad;
        }

        public static InterstitialAd2 setAd(AdHolder holder, InterstitialAd2 ad) {
            holder.ad = ad;
            return ad;
        }
    }
}
