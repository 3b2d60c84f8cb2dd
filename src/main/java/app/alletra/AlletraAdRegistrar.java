package app.alletra;

import ad.sdk.service.AdService;
import ads.util.AdTypeUtil;

/**
 * 游可赢广告工厂注册器
 * 负责将游可赢的广告工厂注册到广告服务中
 */
public class AlletraAdRegistrar {

    /**
     * Every loader key and the provider use "ykysdk", the same name AlletraNativeAd.getSdkName
     * returns. Keep them in step.
     */
    public static void registerAds(AdService adService) {
        // 注册激励视频广告工厂
        adService.registerLoader(
                AdTypeUtil.buildKey("ykysdk", "reward_video", "reward_video"),
                new AlletraRewardLoader());

        // 注册插屏广告工厂
        adService.registerLoader(
                AdTypeUtil.buildKey("ykysdk", "interstitial", "interstitial"),
                new AlletraInterstitialLoader());

        // 注册信息流广告工厂
        adService.registerLoader(
                AdTypeUtil.buildKey("ykysdk", "feed", "feed"),
                new AlletraFeedLoader());

        adService.registerProvider("ykysdk", new AlletraProvider());
    }
}
