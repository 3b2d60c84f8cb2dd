/*
 * Implements the SDK's preference storage on one private SharedPreferences file with a fixed name.
 * Every getter and setter first calls obtainPrefs, which resolves the file from the application
 * context on first use and caches it in the instance, so later calls ignore the context they are
 * given. Writes go through apply, which updates the in-memory values at once and persists to disk
 * asynchronously, so a value is readable right away but not yet confirmed on disk when the method
 * returns.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.config.api.PrefsStore;

public class SharedPreferenceStore implements PrefsStore {
    /**
     * Cached handle; null until the first call to obtainPrefs.
     */
    private SharedPreferences prefs;
    private final String prefsName = "xm_adv_lib_sp";

    private SharedPreferences obtainPrefs(Context context) {
        if (prefs == null) {
            Context appContext = context.getApplicationContext();
            // MODE_PRIVATE makes the file accessible only to this app.
            prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        return prefs;
    }

    @Override
    public void putString(Context context, String key, String value) {
        final SharedPreferences prefs = obtainPrefs(context);
        // Each put opens its own editor, so several puts are separate applies rather than one
        // batch.
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public String getString(Context context, String key, String defValue) {
        final SharedPreferences prefs = obtainPrefs(context);
        return prefs.getString(key, defValue);
    }

    @Override
    public void putInt(Context context, String key, int value) {
        final SharedPreferences prefs = obtainPrefs(context);
        prefs.edit().putInt(key, value).apply();

    }

    @Override
    public int getInt(Context context, String key, int defValue) {
        final SharedPreferences prefs = obtainPrefs(context);
        // A key stored under another type makes getInt throw ClassCastException, which is not
        // caught here; the same holds for the other typed getters.
        return prefs.getInt(key, defValue);
    }

    @Override
    public void putLong(Context context, String key, long value) {
        final SharedPreferences prefs = obtainPrefs(context);
        prefs.edit().putLong(key, value).apply();

    }

    @Override
    public long getLong(Context context, String key, long defValue) {
        final SharedPreferences prefs = obtainPrefs(context);
        return prefs.getLong(key, defValue);
    }

    @Override
    public void putFloat(Context context, String key, float value) {
        final SharedPreferences prefs = obtainPrefs(context);
        prefs.edit().putFloat(key, value).apply();
    }

    @Override
    public float getFloat(Context context, String key, float defValue) {
        final SharedPreferences prefs = obtainPrefs(context);
        return prefs.getFloat(key, defValue);
    }

    @Override
    public void putBoolean(Context context, String key, boolean value) {
        final SharedPreferences prefs = obtainPrefs(context);
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean getBoolean(Context context, String key, boolean defValue) {
        final SharedPreferences prefs = obtainPrefs(context);
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(Context context, String key) {
        final SharedPreferences prefs = obtainPrefs(context);
        return prefs.contains(key);
    }
}
