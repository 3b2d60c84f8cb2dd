/*
 * Stores and reads string key-value pairs through a content provider whose authority is the app's
 * package name plus a fixed suffix. The key and, when writing, the value travel URL-encoded in the
 * URI query rather than in ContentValues or selection arguments. Every exception is swallowed, so
 * a failed write is silently lost and a failed read falls back to the default.
 */
package app.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.sdk.config.api.ContentStore;

public class ContentProviderStore implements ContentStore {
    private static final String AUTHORITY_SUFFIX = ".leoric.data";

    @Override
    public void putValue(Context context, String key, String value) {
        try {
            // The insert passes empty ContentValues, so the data rides only in the query string of
            // the URI.
            Uri uri = Uri.parse("content://" + context.getPackageName() + AUTHORITY_SUFFIX + "?key=" + Uri.encode(key) + "&value=" + Uri.encode(value));
            final ContentResolver resolver = context.getContentResolver();
            resolver.insert(uri, new ContentValues());
        } catch (Exception e) {

        }
    }

    @Override
    public String getValue(Context context, String key, String defValue) {
        Cursor cur = null;
        try {
            Uri uri = Uri.parse("content://" + context.getPackageName() + AUTHORITY_SUFFIX + "?key=" + Uri.encode(key));
            final ContentResolver resolver = context.getContentResolver();
            cur = resolver.query(uri, null, null, null, null);
            // Only the first column of the first row is read; a null cursor, no rows or a null
            // cell all yield defValue.
            if (cur != null && cur.moveToNext()) {
                String value = cur.getString(0);
                if (value == null) {
                    return defValue;
                } else {
                    return value;
                }
            }
        } catch (Exception e) {

        } finally {
            if (cur != null) {
                try {
                    cur.close();
                } catch (Exception e) {

                }
            }
        }
        return defValue;
    }
}
