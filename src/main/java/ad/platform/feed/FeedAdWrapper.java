/*
 * Adapts a loaded partner native ad to the mediation container and forwards volume, eCPM level and
 * display calls to it. showAd attaches touch tracking to the container, routes the ad's show,
 * click, dismiss and ready events to the view callback, then adds the ad's view to the container.
 * A download listener is attached only when a download callback is set on a video container, and
 * at most once per wrapper.
 */
package ad.platform.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ad.sdk.callback.AdInfoHolder;
import ad.sdk.callback.AdViewCallback;
import ad.sdk.callback.DownloadCallback;
import ad.mediation.request.AdContainer;
import ads.util.TouchHelper;
import partner.ads.sdk.NativeAd;
import partner.ads.sdk.download.AppDownloadListener;

public class FeedAdWrapper extends AdContainer {

    public NativeAd nativeAd;
    public AdViewCallback listener;
    /**
     * Stays null until the first bind; a non-null value is what blocks rebinding.
     */
    private AppDownloadListener binder;

    public FeedAdWrapper(NativeAd nativeAd, AdInfoHolder adInfoHolder, AdViewCallback listener) {
        super(adInfoHolder);
        this.nativeAd = nativeAd;
        this.listener = listener;
    }

    // Attaches a download listener to the native ad at most once.
    private void tryBindAd(NativeAd nativeAd, AdContainer adContainer) {

        // Non-video containers get no download listener and leave binder null, so each later call
        // checks again.
        if (!adContainer.isVideo()) {
            return;
        }
        if (binder != null) {
            return;
        }
        binder = DownloadListenerFactory.create(adContainer);
        nativeAd.setDownloadListener(binder);
    }


    @Override
    public void setDownloadCallback(DownloadCallback callback) {
        super.setDownloadCallback(callback);
        // Each call runs the bind check; after the first successful bind only the parent's stored
        // callback changes.
        tryBindAd(nativeAd, this);
    }

    @Override
    public void setVolume(int volume) {
        nativeAd.setVolume(volume);
    }

    @Override
    public String getECPMLevel() {
        return nativeAd.getECPMLevel();
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        TouchHelper.attachTouchTracker(container,this);
        nativeAd.setInteractionListener(new NativeAd.InteractionListener() {
            @Override
            public void onAdShow(View view) {
                // Each event is dropped when no view callback was given.
                if (listener != null) {
                    // A shown ad reports canShow with the same container and this wrapper.
                    listener.canShow(container, FeedAdWrapper.this);
                }
            }

            @Override
            public void onAdClicked(View view) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }

            @Override
            public void onReady() {
                if (listener != null) {
                    listener.onReady();
                }
            }
        });
        container.addView(nativeAd.getAdView());
    }
}
