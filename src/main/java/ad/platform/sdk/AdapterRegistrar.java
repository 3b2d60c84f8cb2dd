/*
 * Registers this platform's ad loaders and provider factories with the ad service. Five loaders
 * are keyed by AdTypeUtil.buildKey with the "juhesdk" source and an ad type repeated in the last
 * two arguments. Two provider factories are registered, one under "juhesdk" and one under
 * AdConstants.SOURCE_HEZAN.
 */
package ad.platform.sdk;

import ad.platform.feed.FeedAdLoaderFactory;
import ad.platform.sdk.banner.BannerAdLoader;
import ad.provider.activity.ActivityInterstitialLoader;
import ad.provider.express.ExpressAdLoader;
import ad.provider.video.VideoAdLoaderFactory;
import app.ad.luck.LuckFeedLoader;
import app.ad.wss.WssFeedLoader;
import ad.sdk.service.AdService;
import ads.util.AdTypeUtil;
import app.sdk.config.AdConstants;

public class AdapterRegistrar {

    public static void registerAdapters(AdService service) {
        // Each key passes the same type string for both type arguments, so lookups must build keys
        // the same way to find these loaders.
        service.registerLoader(AdTypeUtil.buildKey("juhesdk", "feed", "feed"),new WssFeedLoader());

        service.registerLoader(AdTypeUtil.buildKey("juhesdk", "reward_video", "reward_video"),new ExpressAdLoader());
        service.registerLoader(AdTypeUtil.buildKey("juhesdk", "draw_video_feed", "draw_video_feed"),new LuckFeedLoader());

        service.registerLoader(AdTypeUtil.buildKey("juhesdk", "banner", "banner"), new BannerAdLoader());
        service.registerLoader(AdTypeUtil.buildKey("juhesdk", "interstitial", "interstitial"), new ActivityInterstitialLoader());
        service.registerProvider("juhesdk", new VideoAdLoaderFactory());
        service.registerProvider(AdConstants.SOURCE_HEZAN, new FeedAdLoaderFactory());
    }
}
