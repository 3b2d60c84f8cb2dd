/*
 * Keeps a per-day count of ads in shared preferences. The count is stored as a JSON object keyed
 * by the AppConfig id, next to the day string it belongs to. incrementCount clears the JSON
 * whenever the saved day differs from today, then adds one under the current key. getTodayCount
 * reads that key back and reports zero when the day has changed, nothing is stored, or parsing
 * fails. isUnderLimit compares that count with a caller's limit.
 */
package ads.util;

import android.content.Context;
import android.text.TextUtils;

import app.sdk.config.api.PrefsStore;
import app.sdk.config.AdSdk;
import app.sdk.config.AppConfig;
import app.sdk.config.locator.ServiceLocator;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AdCounter {

    private static PreferenceStore stringStore = ServiceLocator.get(PreferenceStore.class);
    private static PrefsStore sharedPrefs = ServiceLocator.get(PrefsStore.class);

    private static final String KEY_CURRENT_DAY = "ad_num_current_day";
    private static final String KEY_VALUE = "ad_num_value";
    private static final String PREF_PREFIX = "ad_num_name_prefix_";

    public static int getTodayCount() {
        Context context = AdSdk.getInstance().getContext();
        String sharedDay = sharedPrefs.getString(context, KEY_CURRENT_DAY, "");
        String currentDay = todayDate();

        // A saved day other than today means the stored counts belong to an earlier day, so zero
        // is returned without reading them.
        if (currentDay != null && currentDay.equals(sharedDay)) {
            String value = sharedPrefs.getString(context, KEY_VALUE, "");
            if (!TextUtils.isEmpty(value)) {
                try {
                    String prefKey = countKey();
                    JSONObject json = new JSONObject(value);
                    // optInt returns 0 for an absent key, so a day that only holds counts for
                    // other ids still reports 0 here.
                    return json.optInt(prefKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    public static boolean isUnderLimit(int numAd) {
        // Exclusive: with numAd 3, a count of 3 no longer passes.
        return getTodayCount() < numAd;
    }

    private static String todayDate() {
        // Yields an eight-digit year-month-day string that is compared as text with the saved day;
        // the device's default time zone decides where a day ends.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        return sdf.format(date);
    }

    private static String countKey() {
        AppConfig config = ServiceLocator.get(AppConfig.class);
        // Prefixing the id lets one JSON object hold separate counts for different ids.
        return PREF_PREFIX + config.getId();
    }

    public static void incrementCount() {
        Context context = AdSdk.getInstance().getContext();
        String sharedDay = sharedPrefs.getString(context, KEY_CURRENT_DAY, "");
        String currentDay = todayDate();
        // On the first increment of a new day, the day is saved and the JSON is cleared, which
        // drops every id's count from earlier days.
        if (currentDay == null || !currentDay.equals(sharedDay)) {
            sharedPrefs.putString(context, KEY_CURRENT_DAY, currentDay);
            sharedPrefs.putString(context, KEY_VALUE, "");
        }
        String value = sharedPrefs.getString(context, KEY_VALUE, "");
        try {
            JSONObject json;
            if (TextUtils.isEmpty(value)) {
                json = new JSONObject();
            } else {
                json = new JSONObject(value);
            }
            String prefKey = countKey();
            // For id 7 with a stored value of 2 under that key, 3 is written; a missing key starts
            // from 0, so the first increment writes 1.
            int num = json.optInt(prefKey);
            json.put(prefKey, ++num);
            sharedPrefs.putString(context, KEY_VALUE, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
