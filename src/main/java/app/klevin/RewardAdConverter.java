package app.klevin;

import com.tencent.klevin.ads.ad.RewardAd;

import ad.sdk.callback.AdInfoHolder;

/**
 * The info of a Klevin reward video. The SDK ad exposes no texts or urls; it shows its own page.
 */
final class RewardAdConverter {

    private RewardAdConverter() {
    }

    static AdInfoHolder convert(RewardAd rewardAd) {
        return new KlevinAdInfo();
    }
}
