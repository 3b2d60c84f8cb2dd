/*
 * Keeps the latest battery readings in one process-wide instance. Once register is called, the
 * receiver copies level, status, temperature and scale from each battery-changed broadcast into
 * fields, and the getters turn those fields into strings on demand. Capacity is read separately,
 * through reflection on a platform class, the first time it is asked for. Until the first
 * broadcast arrives the getters report the field defaults, so register must run before the values
 * mean anything.
 */
package app.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;

public class BatteryInfo {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile BatteryInfo instance;
    public static final int CHARGE_UNKNOWN = 0;
    public static final int CHARGE_AC = 1;
    public static final int CHARGE_USB = 1 << 1;
    public static final int CHARGE_WIRELESS = 3;
    private static final int TEMPERATURE_DIVISOR = 10;

    private int level;
    private int status;
    private int temperature;
    private String capacity = "";
    /**
     * Stays -1 until a battery broadcast is received, and becomes -1 again if a broadcast lacks
     * the scale extra.
     */
    public int scale = -1;
    private Context context;
    private boolean registered;

    private BatteryInfo(Context context) {
        // Holding the application context rather than the caller's keeps this long-lived single
        // instance from pinning an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Stores the value and hands it back, so a caller can assign and use it in one expression; the
     * receiver uses these setters to write the outer instance's fields.
     */
    public static int setLevel(BatteryInfo batteryInfo, int i) {
        batteryInfo.level = i;
        return i;
    }

    public static int setStatus(BatteryInfo batteryInfo, int i) {
        batteryInfo.status = i;
        return i;
    }

    public static int setTemperature(BatteryInfo batteryInfo, int i) {
        batteryInfo.temperature = i;
        return i;
    }

    private String readBatteryCapacity(Context context) {
        double batteryCapacity = 0;
        try {
            Object newInstance = Class.forName("com.android.internal.os.PowerProfile").getConstructor(new Class[]{Context.class}).newInstance(new Object[]{context});
            batteryCapacity = (Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getBatteryCapacity", new Class[0]).invoke(newInstance, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure in the reflective lookup leaves the value at 0, so the method returns an
        // empty string instead of throwing; a non-positive capacity is treated the same way.
        return batteryCapacity > 0 ? String.valueOf(batteryCapacity) : "";
    }

    private IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
        return intentFilter;
    }

    public static BatteryInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryInfo.class) {
                if (instance == null) {
                    instance = new BatteryInfo(context);
                }
            }
        }
        return instance;
    }

    /**
     * Maps a battery status to a code: unknown gives 0, charging 2, discharging or not charging 1,
     * full keeps the initial 3, and any other value falls back to 0. For example, a full battery
     * yields "3".
     */
    private String toChargeType(int status) {
        int type = 3;
        if (status == BatteryManager.BATTERY_STATUS_UNKNOWN) {
            type = 0;
        } else if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            type = 2;
        } else if (status == BatteryManager.BATTERY_STATUS_DISCHARGING || status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
            type = 1;
        } else if (status != BatteryManager.BATTERY_STATUS_FULL) {
            type = 0;
        }

        return String.valueOf(type);
    }

    public String getLevel() {
        return String.valueOf(level);
    }

    public String getChargeType() {
        return toChargeType(status);
    }

    public String getTemperature() {
        // Integer division by 10 drops the fraction: a raw 315 gives "31", and the -1 stored for a
        // missing extra gives "0".
        return String.valueOf(temperature / TEMPERATURE_DIVISOR);
    }

    public String getCapacity() {
        // An empty result is not kept as final, so a failed read is retried on every call until
        // one returns a positive capacity.
        if (TextUtils.isEmpty(capacity)) {
            capacity = readBatteryCapacity(context);
        }

        return capacity;
    }

    public int getScale() {
        return scale;
    }

    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Low and okay broadcasts also reach this receiver through the filter, but only
            // battery-changed intents update the fields; any missing extra is stored as -1.
            if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
                setLevel(BatteryInfo.this, intent.getIntExtra("level", -1));
                setStatus(BatteryInfo.this, intent.getIntExtra("status", -1));
                setTemperature(BatteryInfo.this, intent.getIntExtra("temperature", -1));
                scale = intent.getIntExtra("scale", -1);
            }
        }
    };

    public void register() {
        // The flag keeps the receiver from being registered twice and lets unregister skip the
        // call when nothing is registered, since unregistering an unknown receiver throws.
        if (!registered) {
            context.registerReceiver(batteryReceiver, createIntentFilter());
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(batteryReceiver);
            registered = false;
        }
    }
}
