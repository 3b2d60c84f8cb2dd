package ad.mediation.request;

import android.app.Activity;

import ad.sdk.callback.AdInfoHolder;
import ad.sdk.callback.AdLoadListener;
import ad.sdk.callback.AdStateCallback;
import ad.sdk.callback.AdVideoCallback;
import ads.util.AdCounter;

/**
 * A loaded reward video. tryShow keeps the caller's listener in loadListener, which gets the error
 * (onAdLoaded) and the play result (onAdFailed), then shows the ad. rewardShowing is true from a
 * show until the reward activity is gone.
 */
public abstract class RewardAdBase extends AdContainer implements AdCreative {
    public static volatile boolean rewardShowing;

    protected AdLoadListener loadListener;
    protected AdVideoCallback interactionListener;

    public RewardAdBase(AdInfoHolder source) {
        super(source);
    }

    public abstract void showAd(Activity activity);

    @Override
    public boolean tryShow(Activity context, AdLoadListener callback) {
        loadListener = callback;
        showAd(context);
        return true;
    }

    @Override
    public void setInteractionListener(AdVideoCallback interactionListener) {
        this.interactionListener = interactionListener;
    }

    protected void beforeShow() {
        rewardShowing = true;
        startShowTimer();
        incrementExposure();
        AdCounter.incrementCount();
    }

    public AdStateCallback getStateCallback() {
        return getEventSink();
    }
}
