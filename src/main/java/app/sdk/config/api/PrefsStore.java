/*
 * Typed put/get pairs for string, int, long, float and boolean settings, each taking the Context
 * used to reach storage. Every getter takes the default to fall back on, and contains lets a
 * caller tell a missing key apart from a stored value that equals that default.
 */
package app.sdk.config.api;

import android.content.Context;

/**
 * Key-value store of the SDK settings. The stored implementation is
 * {@link app.storage.SharedPreferenceStore}.
 */
public interface PrefsStore {

    void putString(Context context, String key, String value);

    String getString(Context context, String key, String defValue);

    void putInt(Context context, String key, int value);

    int getInt(Context context, String key, int defValue);

    void putLong(Context context, String key, long value);

    long getLong(Context context, String key, long defValue);

    void putFloat(Context context, String key, float value);

    float getFloat(Context context, String key, float defValue);

    void putBoolean(Context context, String key, boolean value);

    boolean getBoolean(Context context, String key, boolean defValue);

    boolean contains(Context context, String key);
}
