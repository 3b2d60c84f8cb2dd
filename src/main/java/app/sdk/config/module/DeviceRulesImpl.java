package app.sdk.config.module;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import ads.util.DeviceRules;

/**
 * A system toast shows only while the app's notifications are enabled.
 */
public class DeviceRulesImpl implements DeviceRules {

    @Override
    public boolean isAllowed(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
