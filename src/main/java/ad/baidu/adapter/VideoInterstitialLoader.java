/*
 * Loads a video-before-play interstitial on the calling thread and wraps it in
 * VideoInterstitialAd. An anonymous listener reports errors and the loaded wrapper to the load
 * callback. Show, click and close events go through a VideoAdHolder that is filled when loading
 * succeeds, so events before that find it empty and are dropped.
 */
package ad.baidu.adapter;

import android.content.Context;

import ad.mediation.request.AdError;
import ad.mediation.request.AdMaterial;
import ad.mediation.request.AdRequestInfo;
import ad.sdk.callback.AdLoadResultCallback;
import ad.sdk.callback.AdLoaderFactory;
import ad.banner.view.InterstitialAdType;
import ad.banner.view.InterstitialListener;

import java.util.ArrayList;
import java.util.List;

public class VideoInterstitialLoader implements AdLoaderFactory<AdMaterial> {

    private VideoInterstitialAd buildAd(AdRequestInfo request, ad.banner.view.InterstitialAd2 adk) {
        return new VideoInterstitialAd(adk);
    }

    @Override
    public void load(Context ctx, AdRequestInfo pid, AdLoadResultCallback<AdMaterial> taskCallback) {

        // No activity check or main-thread post happens here, unlike InterstitialLoader; the given
        // Context goes to the SDK as is.
        ad.banner.view.InterstitialAd2 interstitialAd2 = new ad.banner.view.InterstitialAd2(ctx, InterstitialAdType.InterstitialForVideoBeforePlay, pid.posId);

        VideoAdHolder holder = new VideoAdHolder();
        interstitialAd2.setListener(new InterstitialListener() {
            @Override
            public void onError(String msg) {
                AdError adError = new AdError(-1, msg);
                // Nothing clears taskCallback, so an error after a successful load also reaches
                // onError.
                taskCallback.onError(adError);
            }

            @Override
            public void onClosed() {
                if (VideoAdHolder.getAd(holder) != null) {
                    VideoAdHolder.getAd(holder).notifyClosed();
                }
            }

            @Override
            public void onClicked() {
                if (VideoAdHolder.getAd(holder) != null) {
                    VideoAdHolder.getAd(holder).notifyClicked();
                }
            }

            @Override
            public void onLoaded(ad.banner.view.InterstitialAd2 loaded) {
                List<AdMaterial> list = new ArrayList<>();
                // The wrapper uses the captured SDK object; the loaded argument is not used.
                VideoInterstitialAd ad = createAd(VideoInterstitialLoader.this, pid, interstitialAd2);
                VideoAdHolder.setAd(holder, ad);

                list.add(ad);
                taskCallback.onLoaded(list);
            }

            @Override
            public void onShown() {
                if (VideoAdHolder.getAd(holder) != null) {
                    VideoAdHolder.getAd(holder).notifyShown();
                }
            }
        });

        interstitialAd2.load(pid.posId);
    }

    /**
     * Static bridge so the anonymous listener can call the private buildAd; pid is not used by it.
     */
    public static VideoInterstitialAd createAd(VideoInterstitialLoader loader, AdRequestInfo pid, ad.banner.view.InterstitialAd2 adk) {
        return loader.buildAd(pid, adk);
    }

    /**
     * Its constructor is private, so only this loader creates holders; each load gets its own.
     */
    public static class VideoAdHolder {
        private VideoInterstitialAd ad;

        private VideoAdHolder() {}

        public static VideoInterstitialAd getAd(VideoAdHolder holder) {
            return holder.ad;
        }

        public static VideoInterstitialAd setAd(VideoAdHolder holder, VideoInterstitialAd ad) {
            holder.ad = ad;
            return ad;
        }
    }
}
