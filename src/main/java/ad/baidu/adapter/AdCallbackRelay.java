/*
 * Fans the reward SDK's events out to two listeners that are set later. Show and click go to the
 * AdStateCallback, while load errors and dismissal go to the AdLoadListener. Each notify method
 * reads its listener field once into a local and does nothing while that listener is null.
 */
package ad.baidu.adapter;

import ad.mediation.request.AdException;
import ad.mediation.request.AdType;
import ad.sdk.callback.AdLoadListener;
import ad.sdk.callback.AdStateCallback;

public class AdCallbackRelay {
    private AdStateCallback adListener;
    private AdLoadListener callback;
    /** Set by the SDK's reward-verify signal of the current show. */
    public volatile boolean rewardVerified;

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
            // A later error is reported through onAdLoaded, carrying an AdException, rather than
            // through a separate error callback.
            cb.onAdLoaded(adError);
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
            // Reason 1 (rewarded) only after the SDK's reward signal, else 2.
            AdType adFailure = new AdType(rewardVerified ? 1 : 2);
            cb.onAdFailed(adFailure);
        }
        // Clears the static listener in RewardVideoAd, so its activity-destroyed hook finds null
        // afterwards and does not report the close a second time.
        RewardVideoAd.callback = null;
    }

    public void notifyShown() {
        AdStateCallback listener = adListener;
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
