/*
 * Holds the two receivers for an ExpressAd's events: a state callback for show and click, and an
 * AdLoadListener for errors and close. Each notify method does nothing when its receiver is null.
 * The exception is notifyClose, which clears ExpressAd.currentListener in every case.
 */
package ad.provider.express;

import ad.sdk.callback.AdLoadListener;
import ad.sdk.callback.AdStateCallback;
import ad.mediation.request.AdException;
import ad.mediation.request.AdType;

public class ExpressAdEventRelay {

    private AdLoadListener listener;
    private AdStateCallback adShowListener;


    public void notifyAdClicked() {
        if (adShowListener != null) {
            adShowListener.onAdClick();
        }

    }

    public void notifyError(int code, String msg) {
        if (listener != null) {
            AdException error = new AdException(code, msg);
            listener.onAdLoaded(error);
        }
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public void setAdShowListener(AdStateCallback adShowListener) {
        this.adShowListener = adShowListener;
    }

    public void notifyClose(boolean isVideoFinished) {
        if (listener != null) {
            // isVideoFinished true gives AdType 1 and false gives 2; ExpressAdLoader passes its
            // rewarded flag here.
            AdType adType = new AdType(isVideoFinished ? 1 : 2);
            listener.onAdFailed(adType);
        }
        ExpressAd.currentListener = null;

    }

    public void notifyAdShow() {
        if (adShowListener != null) {
            adShowListener.onAdShow();
        }
    }
}
