/*
 * Answers each of the five InterstitialListener events with one debug log line under
 * InterstitialAd2.TAG and takes no other action; the owner it is built with is only stored.
 */
package ad.banner.view;

import android.util.Log;

/**
 * The listener an InterstitialAd2 has until the caller sets its own: it only logs the events.
 */
public class DefaultInterstitialListener implements InterstitialListener {
    public final InterstitialAd2 owner;

    public DefaultInterstitialListener(InterstitialAd2 owner) {
        this.owner = owner;
    }

    @Override
    public void onShown() {
        Log.d(InterstitialAd2.TAG, "onShown");
    }

    @Override
    public void onError(String message) {
        // The message is appended after a space; a null message logs as null.
        Log.d(InterstitialAd2.TAG, "onError " + message);
    }

    @Override
    public void onClosed() {
        Log.d(InterstitialAd2.TAG, "onClosed");
    }

    @Override
    public void onLoaded(InterstitialAd2 interstitialAd) {
        Log.d(InterstitialAd2.TAG, "onLoaded");
    }

    @Override
    public void onClicked() {
        Log.d(InterstitialAd2.TAG, "onClicked");
    }
}
