package ad.baidu.adapter;

import ad.mediation.request.AdException;
import ad.mediation.request.AdType;
import ad.sdk.callback.AdLoadListener;
import ad.sdk.callback.AdStateCallback;

/**
 * Forwards reward ad events to listeners set after the load. Each event is dropped while its
 * listener is unset.
 */
public class AdCallbackRelay {
    private AdStateCallback adListener;
    private AdLoadListener callback;

    public void notifyClicked() {
        AdStateCallback listener = adListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void notifyError(int code, String msg) {
        AdLoadListener cb = callback;
        if (cb != null) {
            AdException adError = new AdException(code, msg);
            cb.onAdError(adError);
        }
    }

    public void setCallback(AdLoadListener cb) {
        this.callback = cb;
    }

    public void setAdListener(AdStateCallback cb) {
        this.adListener = cb;
    }

    public void notifyDismissed() {
        AdLoadListener cb = callback;
        if (cb != null) {
            // Always reports reason 1. The activity watcher in RewardVideoAd reports 1 or 2.
            AdType adFailure = new AdType(1);
            cb.onAdClose(adFailure);
        }
        // Clearing the static callback keeps the activity-destroy watcher from reporting this show
        // again.
        RewardVideoAd.callback = null;
    }

    public void notifyShown() {
        AdStateCallback listener = adListener;
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
