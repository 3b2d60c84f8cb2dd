/*
 * Converts between strings and other values for the SDK, treating null, blank and the text "null"
 * alike as empty. The methods stand alone except hasKey, which builds on isEmpty and getBoolean,
 * and getString, which uses isEmpty. The number parsers swallow every exception and return the
 * caller's default.
 */
package app.util;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.security.MessageDigest;

import ads.util.PreferenceStore;

public class StringHelper implements PreferenceStore {
    public static final String NULL_TEXT = "null";

    @Override
    public String formatInt(int value) {
        return String.valueOf(value);
    }

    @Override
    public String formatLong(long value) {
        return String.valueOf(value);
    }

    @Override
    public String formatFloat(float value) {
        return String.valueOf(value);
    }

    @Override
    public String formatBoolean(boolean value) {
        // Booleans become "1" or "0", not "true" or "false".
        return value ? "1" : "0";
    }

    @Override
    public String trimValue(String value) {
        if (TextUtils.isEmpty(value)) {
            // Null or empty input becomes the literal text "null", which isEmpty also reports as
            // empty.
            return NULL_TEXT;
        } else {
            return value;
        }
    }

    @Override
    public String normalizeKey(String key) {
        if (TextUtils.isEmpty(key)) {
            // Null or empty keys come back unchanged; otherwise spaces become "+" and reserved
            // characters become %XX escapes, e.g. "a b&c" becomes "a+b%26c".
            return key;
        }
        try {
            return URLEncoder.encode(key, "UTF-8");
        } catch (Exception e) {
        }
        return key;
    }

    // True for null, blank or the literal text "null".
    @Override
    public boolean isEmpty(String value) {
        return null == value || "".equalsIgnoreCase(value.trim()) || "null".equalsIgnoreCase(value.trim());
    }

    // Returns the shorter of the two strings.
    @Override
    public String replaceValue(String old, String res) {
        if (old == null) {
            return res;
        }
        if (res == null) {
            return old;
        }
        // Equal lengths favor res, e.g. "ab" and "cd" give "cd".
        if ((old.length()) >= (res.length())) {
            return res;
        }
        return old;
    }

    // Returns the longer of the two strings.
    @Override
    public String getStringOr(String old, String res) {
        if (old == null) {
            return res;
        }
        if (res == null) {
            return old;
        }
        // Equal lengths favor old here, the reverse of replaceValue.
        if ((old.length()) >= (res.length())) {
            return old;
        }
        return res;
    }

    // Lowercase hex MD5 of the string.
    @Override
    public String getString(String src) {
        // Null, blank or "null" input returns null, and so does a failed digest.
        if (isEmpty(src)) {
            return null;
        }
        String result = null;
        try {
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes());

            StringBuffer b = new StringBuffer();

            for (byte print : digest) {
                // Each of the 16 digest bytes is printed as two lowercase hex digits, giving 32
                // characters.
                b.append(String.format("%02x", print));
            }

            result = b.toString();
        } catch (Exception e) {
            e.printStackTrace();

        }

        return result;
    }

    @Override
    public boolean getBoolean(String src) {
        if (!TextUtils.isEmpty(src)) {
            // Any text starting with "http" is true, so an "https" prefix and a bare "httpx" both
            // match.
            if ((src.startsWith("http")) || (src.startsWith("https"))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasKey(String regex) {
        // True for non-empty text that does not start with "http".
        return !isEmpty(regex) && !getBoolean(regex);

    }

    @Override
    public long getLong(String target, long defaultV) {
        long res;
        try {
            // Null input throws NumberFormatException, caught to give defaultV; decimal text such
            // as "1.5" falls back too.
            res = Long.valueOf(target);
        } catch (Exception e) {
            res = defaultV;
        }
        return res;

    }

    @Override
    public int getInt(String target, int defaultV) {
        int res;
        try {
            res = Integer.valueOf(target);
        } catch (Exception e) {
            res = defaultV;
        }
        return res;

    }

    @Override
    public float getFloat(String target, float defaultV) {
        float res;
        try {
            // Float.valueOf accepts forms such as "1e3" or "NaN"; null throws
            // NullPointerException, which the catch also turns into defaultV.
            res = Float.valueOf(target);
        } catch (Exception e) {
            res = defaultV;
        }
        return res;

    }

    @Override
    public double getDouble(String target, double defaultV) {
        double res;
        try {
            res = Double.valueOf(target);
        } catch (Exception e) {
            res = defaultV;
        }
        return res;
    }

}
