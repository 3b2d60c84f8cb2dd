/*
 * Wraps an interstitial feed ad that is tied to an Activity and a position id. loadAd builds a
 * FeedAd for that position and registers an InterstitialAdListener. Its dismiss, click and show
 * callbacks go through notifyAdClose, notifyAdClicked and notifyAdShow. Each notify method
 * forwards the event first to the state callback from BaseAd and then to the AdInteractionCallback
 * from the latest loadAd call, skipping whichever is null. Error, exposure, load and video
 * callbacks are empty, so a failing FeedAd reports nothing from this class.
 */
package ad.provider.activity;

import android.app.Activity;

import app.ads.feed.AdErrorInfo;
import app.ads.feed.AdLoadedInfo;
import ad.feed.sdk.api.FeedAd;
import ad.listener.InterstitialAdListener;
import ad.platform.sdk.NativeAdInfo;
import ad.sdk.callback.AdInteractionCallback;
import ad.sdk.callback.AdStateCallback;
import ad.mediation.sdk.core.platform.request.BaseAd;

public class ActivityInterstitialAd extends BaseAd {

    private String posId;
    private final Activity activity;

    private AdInteractionCallback adListener;

    public ActivityInterstitialAd(Activity activity, String posId) {
        // The ad info is a fresh NativeAdInfo with no style type set here, unlike the express and
        // video ads, which set 2 and 1.
        super(new NativeAdInfo());
        this.activity = activity;
        this.posId = posId;

    }

    /**
     * loadAd builds the FeedAd from its activity argument, not from the field stored at
     * construction; the stored activity is only returned by getActivity.
     */
    @Override
    public void loadAd(Activity activity, AdInteractionCallback adListener) {
        resetState();
        // The listener is stored before the FeedAd is built, so any SDK callback that arrives
        // during setup already reaches it.
        this.adListener = adListener;
        new FeedAd.Builder(activity).
                posId(posId)
                .build().setInterstitialListener(new InterstitialAdListener() {
            @Override
            public void onAdDismissed() {
                notifyAdClose();
            }

            @Override
            public void onAdError(AdErrorInfo errorInfo) {

            }

            @Override
            public void onAdClicked() {
                notifyAdClicked();
            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdLoaded(AdLoadedInfo adLoadedInfo) {

            }

            @Override
            public void onAdShow() {
                notifyAdShow();
            }

            @Override
            public void onAdVideoPlay() {

            }

            @Override
            public void onAdVideoComplete() {

            }
        });
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    public void notifyAdClicked() {
        // The state callback is told first and the load-time listener second; either may be absent
        // without affecting the other.
        AdStateCallback listener =getStateCallback();
        if (listener != null) {
            listener.onAdClick();
        }
        if(adListener!=null){
            adListener.onAdClick();
        }
    }

    public void notifyAdClose() {
        AdStateCallback listener =getStateCallback();
        if (listener != null) {
            listener.onAdClose();
        }
        if(adListener!=null){
            adListener.onAdClose();
        }
    }

    public void notifyAdShow() {
        AdStateCallback listener =getStateCallback();
        if (listener != null) {
            listener.onAdShow();
        }
        if(adListener!=null){
            adListener.onAdShow();
        }
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    @Override
    public int getMaterialType() {
        // The material type is fixed at 3 and bidding is off; getECPMLevel returns null, so
        // callers must tolerate a missing eCPM.
        return 3;
    }

    @Override
    public boolean isSkippable() {
        return false;
    }

}
