/*
 * Shared constants: string keys for ad request parameters, ad type and source names, numeric codes
 * and single-bit masks. Every value is a literal compile-time constant, so Java copies it into
 * each class that uses it, and a changed value only takes effect there once that class is
 * recompiled.
 */
package app.sdk.config;

/** 配置相关常量. */
public class AdConstants {

    // Ads parameters keys
    public static final String GAME_TYPE_KEY = "gametype";
    /**
     * Keys are plain lowercase strings, so a lookup must match them exactly.
     */
    public static final String VIVO_STYLE_KEY = "vivostyle";
    public static final String DIALOG_STYLE_KEY = "dialogstyle";
    public static final String EXCEPT_KEY = "except";
    public static final String PAGE_NUM_KEY = "pagenum";
    public static final String INDEX_KEY = "idx";

    /**
     * Several codes share a value; for example CODE_K, CODE_T, CODE_X, CODE_Z and CODE_F0 are all
     * 2. Equal-valued codes cannot be separate cases in one switch (duplicate labels do not
     * compile), and a value alone does not tell which constant was meant.
     */
    public static final int NONE = -1;

    public static final int CODE_K = 2;

    public static final int CODE_L = 4;

    public static final int CODE_M = 3;

    public static final int CODE_N = 16;

    public static final int CODE_O = 5;

    public static final int CODE_P = 15;

    public static final int CODE_Q = 7;

    public static final int CODE_R = 8;

    public static final int CODE_S = 1;

    public static final int CODE_T = 2;

    public static final int CODE_U = 3;

    public static final int CODE_V = 0;

    public static final int CODE_W = 1;

    public static final int CODE_X = 2;

    public static final int CODE_Y = 1;

    public static final int CODE_Z = 2;
    // Ads types
    public static final String AD_FEED = "feed";

    public static final int CODE_A0 = 3;

    public static final String AD_REWARD_VIDEO = "reward_video";

    public static final int CODE_B0 = 4;

    public static final String AD_SPLASH = "splash";

    public static final int CODE_C0 = 5;

    public static final String AD_BANNER = "banner";

    public static final int CODE_D0 = 6;

    public static final String AD_INTERSTITIAL = "interstitial";

    public static final int CODE_E0 = 1;

    public static final String AD_DRAW_VIDEO_FEED = "draw_video_feed";

    public static final int CODE_F0 = 2;

    /**
     * FEED_TYPE holds the same string as AD_FEED. Each _TYPE constant below also matches an AD_
     * constant above, except FEED_TEMPLATE_TYPE, REWARD_VIDEO2_TYPE and
     * INTERSTITIAL_FULLSCREEN_VIDEO_TYPE, so a comparison with equals cannot tell the two sets
     * apart.
     */
    public static final String FEED_TYPE = "feed";

    public static final int CODE_G0 = 3;

    public static final String FEED_TEMPLATE_TYPE = "feed_template";

    public static final int CODE_H0 = 4;

    public static final String DRAW_VIDEO_FEED_TYPE = "draw_video_feed";

    public static final int CODE_I0 = 5;

    public static final String REWARD_VIDEO_TYPE = "reward_video";
    public static final String REWARD_VIDEO2_TYPE = "reward_video2";

    public static final String INTERSTITIAL_TYPE = "interstitial";
    public static final String INTERSTITIAL_FULLSCREEN_VIDEO_TYPE = "interstitial_fullscreen_video";

    public static final String SPLASH_TYPE = "splash";

    public static final String BANNER_TYPE = "banner";

    /**
     * Source names are compared as exact lowercase strings.
     */
    public static final String SOURCE_HEZAN = "hezan";
    public static final String SOURCE_GDT = "gdtsdk";
    public static final String SOURCE_TOUTIAO = "toutiaosdk";
    public static final String SOURCE_KUAISHOU = "kuaishousdk";
    public static final String SOURCE_BAIDU = "baidusdk";
    public static final String SOURCE_JUHE = "juhesdk";
    public static final String SOURCE_YKY = "ykysdk";

    // Bit operations
    public static final int BIT_ONE = 0x1;

    /**
     * Each BIT_ constant is a distinct power of two, so they combine with |. For example, BIT_ONE
     * | BIT_FOUR gives 0x5, and (flags & BIT_FOUR) != 0 tests one bit without touching the others.
     */
    public static final int BIT_TWO = 0x2;

    public static final int BIT_FOUR = 0x4;

    public static final int BIT_EIGHT = 0x8;

    public static final int BIT_SIXTEEN = 0x10;

    public static final int BIT_THIRTY_TWO = 0x20;

    public static final int BIT_SIXTY_FOUR = 0x40;
}
