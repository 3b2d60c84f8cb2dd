/*
 * Parses strings to float or long and returns a default for empty or null text, the literal
 * "null", or unparseable text.
 */
package ads.util;

import android.text.TextUtils;

public class ValueParser {

    public static float parseFloatOr(String value, float defaultValue) {
        try {
            if (isEmptyOrNull(value)) return defaultValue;
            // "1.5" gives 1.5; "abc" throws NumberFormatException, which is printed before the
            // default is returned.
            return Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static long parseLongOr(String value, long defaultValue) {
        try {
            if (isEmptyOrNull(value)) return defaultValue;
            return Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static boolean isEmptyOrNull(String value) {
        // The text "null" counts as missing, so it returns the default without printing an
        // exception.
        return TextUtils.isEmpty(value) || "null".equals(value);
    }

    public static float parseFloatOrZero(String value){
        return parseFloatOr(value, 0);
    }

    public static long parseLongOrZero(String value){
        return parseLongOr(value, 0);
    }

}
