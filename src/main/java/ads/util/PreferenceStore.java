/*
 * Declares typed key lookups with defaults and a key-presence check. It also declares string
 * helpers that test for emptiness, trim, replace, normalize keys and format primitive values as
 * text.
 */
package ads.util;

public interface PreferenceStore {

    boolean getBoolean(String key);

    float getFloat(String key, float defaultValue);

    boolean isEmpty(String value);

    String replaceValue(String original, String target);

    String formatLong(long value);

    String getStringOr(String key, String defaultValue);

    long getLong(String key, long defaultValue);

    String formatBoolean(boolean value);

    String trimValue(String value);

    String formatInt(int value);

    int getInt(String key, int defaultValue);

    double getDouble(String key, double defaultValue);

    String getString(String key);

    String formatFloat(float value);

    boolean hasKey(String original);

    String normalizeKey(String value);
}
