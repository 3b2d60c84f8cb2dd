package app.model;

import ad.sdk.service.AdService;
import ads.util.AdTypeUtil;

/**
 * Registers the Kuaishou loaders with the ad service, under "kuaishousdk" as KsDrawAdWrapper
 * names its sdk.
 */
public class KsConfigurator {

    public static void configure(AdService adService) {
        adService.registerLoader(
                AdTypeUtil.buildKey("kuaishousdk", "draw_video_feed", "draw_video_feed"),
                new KsDrawAdLoader());
    }
}
