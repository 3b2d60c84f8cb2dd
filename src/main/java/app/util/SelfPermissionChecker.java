/*
 * Passes permission checks straight to ContextCompat and returns its granted or denied code for
 * the calling app.
 */
package app.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import ads.util.PermissionApi;

public class SelfPermissionChecker implements PermissionApi {
    @Override
    public int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
