package ads.util;

import android.content.Context;

/**
 * Keeps the web user agent the app hands over, for the SDK's requests and reports.
 */
public final class SdkUtils2 {

    static final String PREFS = "ad_sdk_ua";

    static final String KEY_UA = "user_agent";

    private SdkUtils2() {
    }

    public static void setUserAgent(Context context, String ua) {
        if (context == null || ua == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_UA, ua).apply();
    }

    public static String getUserAgent(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_UA, "");
    }
}
