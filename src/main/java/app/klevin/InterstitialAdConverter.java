package app.klevin;

import com.tencent.klevin.ads.ad.InterstitialAd;

import ad.sdk.callback.AdInfoHolder;

/**
 * The info of a Klevin interstitial. The SDK ad exposes no texts or urls; it shows its own page.
 */
final class InterstitialAdConverter {

    private InterstitialAdConverter() {
    }

    static AdInfoHolder convert(InterstitialAd interstitialAd) {
        return new KlevinAdInfo();
    }
}
