/*
 * Turns a request record into one encoded report string. buildReport copies the config key, game
 * type and ad source, formats the exposure limit through PreferenceStore and maps the ad type to a
 * numeric code. toString fills a template obtained from ParamCodec with those five trimmed values
 * and encodes the result with ParamCodec.
 */
package ad.mediation.request;

import ads.util.PreferenceStore;
import e.y.a.a.k.core.ParamCodec;
import app.sdk.config.locator.ServiceLocator;

import java.util.Locale;

public class AdReportFormatter {
    private String configKey;
    private String gameType;
    private int adType;
    private String adSource;
    private String exposureLimitText;

    private AdReportFormatter() {

    }

    /**
     * Maps type and subtype strings to a code. For example, "interstitial" with subtype
     * "interstitial_fullscreen_video" gives 4, any other interstitial gives 7, and an unknown or
     * null type gives 0.
     */
    private static int toTypeCode(final String ct, final String st) {
        if ("feed".equals(ct)) {
            return 1;
        } else if ("splash".equals(ct)) {
            return 2;
        } else if ("reward_video".equals(ct)) {
            return 3;
        } else if ("interstitial".equals(ct)) {
            final boolean fullVideo = "interstitial_fullscreen_video".equals(st);
            return fullVideo ? 4 : 7;
        } else if ("draw_video_feed".equals(ct)) {
            return 5;
        } else if ("banner".equals(ct)) {
            return 6;
        }
        return 0;
    }

    /**
     * requestInfo must not be null. AdItemBase calls this only after checking.
     */
    public static String buildReport(AdRequestInfo requestInfo) {
        AdReportFormatter builder = new AdReportFormatter();
        builder.configKey = requestInfo.configKey;
        builder.gameType = requestInfo.gameType;
        builder.adSource = requestInfo.adSource;
        builder.exposureLimitText = ServiceLocator.get(PreferenceStore.class).formatInt(requestInfo.exposureLimit);
        final int n = toTypeCode(requestInfo.adType, requestInfo.adSubType);
        builder.adType = n;
        return builder.toString();
    }

    @Override
    public String toString() {
        String plain = ServiceLocator.get(ParamCodec.class).decryptString("@004Ysm1oJC7GwQZdZXjGsX5XD4IbF9lYHOjXEtZmHxZi3mIopC7GwQZdZXjo3X5XNO5zHCDbJmKXEtZmHxZi3mZfFCWfF7NGpmLzeQZdZXjGsm6");
        // The argument order is fixed (key, game type, int type code, source, exposure text), and
        // the template must take them in that order.
        plain = String.format(Locale.CHINA, plain,
                ServiceLocator.get(PreferenceStore.class).trimValue(configKey),
                ServiceLocator.get(PreferenceStore.class).trimValue(gameType),
                adType,
                ServiceLocator.get(PreferenceStore.class).trimValue(adSource),
                ServiceLocator.get(PreferenceStore.class).trimValue(exposureLimitText));
        return ServiceLocator.get(ParamCodec.class).encryptString(plain);
    }
}
