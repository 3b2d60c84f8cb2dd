package ad.mediation.request;

import android.app.Activity;

import ad.sdk.callback.AdInfoHolder;
import ad.sdk.callback.AdInteractionCallback;
import ad.sdk.callback.AdStateCallback;

/**
 * A loaded interstitial: a material shown over an activity, its events going to the state callback
 * and to the interaction callback given at show time.
 */
public abstract class AdBase extends AdContainer implements AdMaterial {

    public AdBase(AdInfoHolder source) {
        super(source);
    }

    public abstract void show(Activity activity, AdInteractionCallback callback);

    @Override
    public void showRewardAd(Activity activity, AdInteractionCallback callback) {
        show(activity, callback);
    }

    protected void beforeShow() {
        startShowTimer();
        incrementExposure();
    }

    public AdStateCallback getStateCallback() {
        return getEventSink();
    }
}
