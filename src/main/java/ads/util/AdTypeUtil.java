package ads.util;

import java.util.UUID;

/**
 * Ids and type keys of the mediation layer.
 */
public class AdTypeUtil {

    private static final String[] TYPES = {"open", "banner", "feed", "interstitial", "reward_video",
            "draw_video_feed", "interstitial_fullscreen_video"};

    public static String generateRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generateTraceId() {
        return UUID.randomUUID().toString().replace("-", "") + System.currentTimeMillis();
    }

    public static String newTraceId() {
        return generateTraceId();
    }

    /** The key an SDK adapter registers its loader under for one source and ad type. */
    public static int buildKey(String sdkName, String slotType, String adType) {
        return (sdkName + "|" + slotType + "|" + adType).hashCode();
    }

    /** 1-based number of a template type name, 0 if unknown. */
    public static int toAdType(String templateType) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(templateType)) return i + 1;
        }
        return 0;
    }
}
