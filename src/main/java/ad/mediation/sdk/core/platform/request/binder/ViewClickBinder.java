package ad.mediation.sdk.core.platform.request.binder;

import ad.mediation.request.AdItemBase;
import ad.sdk.callback.AdStateCallback;
import ad.sdk.callback.AdVideoCallback;

/**
 * The listener a native ad registers on its event sink when it is bound: a show goes on to the
 * caller's video callback (which may be null), a click (onAdClick) is counted on the ad.
 */
public class ViewClickBinder implements AdStateCallback {

    private final AdItemBase ad;
    private final AdVideoCallback callback;

    public ViewClickBinder(AdItemBase ad, AdVideoCallback callback) {
        this.ad = ad;
        this.callback = callback;
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onAdResponse() {
    }

    @Override
    public void onAdReceive() {
    }

    @Override
    public void onAdClick() {
        ad.incrementClick();
    }

    @Override
    public void onAdShow() {
        if (callback != null) {
            callback.onAdShow();
        }
    }

    @Override
    public void onAdFinish() {
    }
}
