package app.sdk.config.api;

import android.content.Context;

/**
 * String values kept outside this process's preferences, e.g. behind a content provider.
 */
public interface ContentStore {

    void putValue(Context context, String key, String value);

    String getValue(Context context, String key, String defValue);
}
