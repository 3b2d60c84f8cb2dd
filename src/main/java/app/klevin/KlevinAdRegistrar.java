/*
 * Registers the Klevin SDK's reward video, interstitial and feed loaders and its provider with an
 * AdService, all under the "ykysdk" prefix. KlevinSdkInitializer calls it right after it starts
 * SDK initialization.
 */
package app.klevin;

import ad.sdk.service.AdService;
import ads.util.AdTypeUtil;

/**
 * 游可赢广告工厂注册器
 * 负责将游可赢的广告工厂注册到广告服务中
 */
public class KlevinAdRegistrar {

    /**
     * Each key passes the ad type as both the second and third buildKey argument.
     */
    public static void registerAds(AdService adService) {
        // 注册激励视频广告工厂
        adService.registerLoader(
                AdTypeUtil.buildKey("ykysdk", "reward_video", "reward_video"),
                new KlevinRewardLoader());

        // 注册插屏广告工厂
        adService.registerLoader(
                AdTypeUtil.buildKey("ykysdk", "interstitial", "interstitial"),
                new KlevinInterstitialLoader());

        // 注册信息流广告工厂
        adService.registerLoader(
                AdTypeUtil.buildKey("ykysdk", "feed", "feed"),
                new KlevinFeedLoader());

        adService.registerProvider("ykysdk", new KlevinProvider());
    }
}
