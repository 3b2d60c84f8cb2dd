package app.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import ads.util.DeviceRules;

/**
 * The system toast is hidden while the app's notifications are off, so it is allowed only then.
 */
public class ToastRules implements DeviceRules {
    @Override
    public boolean isAllowed(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
