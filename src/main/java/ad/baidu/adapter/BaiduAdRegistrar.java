/*
 * Registers this SDK's ad loaders with an AdService, each under a key built from "baidusdk", an ad
 * type and a sub-type, plus one provider under the plain name "baidusdk".
 */
package ad.baidu.adapter;

import ad.sdk.service.AdService;
import ads.util.AdTypeUtil;

/**
 * A Registrar for Baidu Ads
 */
public class BaiduAdRegistrar {

    public static void registerAds(AdService adService) {
        {
            // feed
            adService.registerLoader(AdTypeUtil.buildKey("baidusdk", "feed", "feed"),
                    new BaiduNativeFeedLoader());
            // reward video
            adService.registerLoader(AdTypeUtil.buildKey("baidusdk", "reward_video", "reward_video"),
                    new RewardVideoLoader());
            adService.registerProvider("baidusdk", new DialogAdFactory());
            // interstitial ad
            adService.registerLoader(AdTypeUtil.buildKey("baidusdk", "interstitial", "interstitial"),
                    new InterstitialLoader());
            // Both interstitial loaders share the type "interstitial" and differ only in sub-type,
            // so the sub-type alone tells the plain and fullscreen-video loaders apart.
            adService.registerLoader(AdTypeUtil.buildKey("baidusdk", "interstitial", "interstitial_fullscreen_video"),
                    new VideoInterstitialLoader());
        }
    }
}
