/*
 * Answers permission checks against the app's own grants through a Context kept for the object's
 * lifetime.
 */
package app.sdk.config.module;

import android.content.Context;
import android.content.pm.PackageManager;

import ad.sdk.callback.PermissionChecker2;

/**
 * Checks the app's own permissions; usable once it holds the application context.
 */
public class PermissionCheckerImpl implements PermissionChecker2 {

    private final Context context;

    public PermissionCheckerImpl(Context context) {
        // Prefers the application context so no activity is held, and falls back to the given
        // context when it has none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean hasPermission(String permission) {
        // checkCallingOrSelfPermission counts the app itself as the caller when no IPC call is in
        // progress.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isAvailable() {
        return context != null;
    }
}
