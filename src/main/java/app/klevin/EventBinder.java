package app.klevin;

import ad.mediation.sdk.core.platform.request.binder.ViewClickBinder;
import ad.sdk.callback.AdVideoCallback;

/**
 * The event listener a bound Klevin native ad registers: shows reach the caller's callback,
 * clicks are counted on the ad.
 */
public class EventBinder extends ViewClickBinder {

    public EventBinder(KlevinNativeAd ad, AdVideoCallback callback) {
        super(ad, callback);
    }
}
