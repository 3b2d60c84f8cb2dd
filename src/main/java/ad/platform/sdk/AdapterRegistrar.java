package ad.platform.sdk;

import ad.platform.sdk.banner.BannerAdLoader;
import ad.platform.sdk.draw.DrawVideoLoader;
import ad.platform.sdk.feed.NativeFeedLoader;
import ad.platform.sdk.interstitial.InterstitialLoader;
import ad.platform.sdk.reward.RewardVideoLoader;
import ad.platform.sdk.splash.SplashLoader;
import ad.sdk.service.AdService;
import ads.util.AdTypeUtil;

/**
 * Registers each ad loader under a key built from "juhesdk" and the ad type.
 */
public class AdapterRegistrar {

    public static void registerAdapters(AdService service) {
        // The type string appears twice in each key. Requests must use the same strings to find
        // these loaders.
        service.registerLoader(AdTypeUtil.buildKey("juhesdk", "feed", "feed"),new NativeFeedLoader());

        service.registerLoader(AdTypeUtil.buildKey("juhesdk", "reward_video", "reward_video"),new RewardVideoLoader());
        service.registerLoader(AdTypeUtil.buildKey("juhesdk", "draw_video_feed", "draw_video_feed"),new DrawVideoLoader());

        service.registerLoader(AdTypeUtil.buildKey("juhesdk", "banner", "banner"), new BannerAdLoader());
        service.registerLoader(AdTypeUtil.buildKey("juhesdk", "interstitial", "interstitial"), new InterstitialLoader());
        // Splash uses its own registration keyed by name only.
        service.registerProvider("juhesdk", new SplashLoader());
    }
}
