package app.sdk.config.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.io.File;

import ads.util.AdContextHelper;
import ads.util.SdkUtils2;

/**
 * Identifiers are read only with READ_PHONE_STATE granted and kept until refresh; without the
 * permission, or where the system refuses, they read as empty.
 */
public class AdContextHelperImpl implements AdContextHelper {

    private volatile String imei;

    private volatile String imsi;

    @Override
    public String getDataPath(Context context) {
        File dir = new File(context.getFilesDir(), "adsdk");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    @Override
    public void refresh(Context context) {
        imei = null;
        imsi = null;
    }

    private TelephonyManager telephony(Context context) {
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @Override
    public String getImei(Context context) {
        if (imei == null) {
            String value = "";
            try {
                TelephonyManager tm = telephony(context);
                if (tm != null && tm.getDeviceId() != null) {
                    value = tm.getDeviceId();
                }
            } catch (RuntimeException ignored) {
            }
            imei = value;
        }
        return imei;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @Override
    public String getImsi(Context context) {
        if (imsi == null) {
            String value = "";
            try {
                TelephonyManager tm = telephony(context);
                if (tm != null && tm.getSubscriberId() != null) {
                    value = tm.getSubscriberId();
                }
            } catch (RuntimeException ignored) {
            }
            imsi = value;
        }
        return imsi;
    }

    @Override
    public String getDeviceId(Context context) {
        return getImei(context);
    }

    /**
     * Apps cannot read the MAC address since Android 6; the system's fixed answer is kept.
     */
    @Override
    public String getMacAddress(Context context) {
        return "02:00:00:00:00:00";
    }

    @Override
    public String getUserAgent(Context context) {
        return SdkUtils2.getUserAgent(context);
    }

    /**
     * The device gives no such mark, so the report always says no.
     */
    @Override
    public boolean isYueyuUser(Context context) {
        return false;
    }
}
