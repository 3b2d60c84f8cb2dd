/*
 * Returns a new empty AdInfo; the interstitial argument is not read.
 */
package ad.baidu.adapter;

import ad.sdk.callback.AdInfoHolder;

public class InterstitialAdFactory {
    public static AdInfoHolder create(ad.banner.view.InterstitialAd2 adk) {
        return new AdInfo();
    }
}
