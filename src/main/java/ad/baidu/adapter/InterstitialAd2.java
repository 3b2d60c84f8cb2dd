/*
 * Adapter wrapper around one loaded SDK interstitial. show runs the base-class beforeShow hook,
 * keeps the caller's interaction callback and asks the SDK to show. The SDK's later events reach
 * notifyShown, notifyClicked and notifyClosed through the loader's holder. Each of these informs
 * the base state callback first and then the interaction callback, skipping either one when it is
 * null.
 */
package ad.baidu.adapter;

import android.app.Activity;

import ad.mediation.request.AdBase;
import ad.sdk.callback.AdInteractionCallback;
import ad.sdk.callback.AdStateCallback;

public class InterstitialAd2 extends AdBase {
    private ad.banner.view.InterstitialAd2 loader;
    private AdInteractionCallback listener;

    public InterstitialAd2(ad.banner.view.InterstitialAd2 adk) {
        // The info holder comes from InterstitialAdFactory, which returns an empty AdInfo.
        super(InterstitialAdFactory.create(adk));
        this.loader = adk;
    }

    @Override
    public void show(Activity activity, AdInteractionCallback adInt) {
        beforeShow();
        // The callback is stored before the SDK show call, so events raised during showing already
        // reach it.
        this.listener = adInt;
        loader.show();
    }

    public void notifyClosed() {
        AdStateCallback stateCallback = getStateCallback();
        if (stateCallback != null) {
            stateCallback.onAdClose();
        }
        AdInteractionCallback interactionCallback = listener;
        if (interactionCallback != null) {
            interactionCallback.onAdClose();
        }
    }

    public void notifyShown() {
        AdStateCallback stateCallback = getStateCallback();
        if (stateCallback != null) {
            stateCallback.onAdShow();
        }

        AdInteractionCallback interactionCallback = listener;
        if (interactionCallback != null) {
            interactionCallback.onAdShow();
        }
    }
    public void notifyClicked() {
        AdStateCallback stateCallback = getStateCallback();
        if (stateCallback != null) {
            stateCallback.onAdClick();
        }

        AdInteractionCallback interactionCallback = listener;
        if (interactionCallback != null) {
            interactionCallback.onAdClick();
        }
    }




    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public int getMaterialType() {
        // Material type 3; the reward and video interstitial wrappers return 5.
        return 3;
    }
}
