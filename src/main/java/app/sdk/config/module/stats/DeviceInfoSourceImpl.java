package app.sdk.config.module.stats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

import app.stats.device.DeviceInfoSource;

/**
 * Device values read from the system when asked. init keeps the application context's
 * TelephonyManager; identifiers the system withholds read as empty.
 */
public class DeviceInfoSourceImpl implements DeviceInfoSource {

    private TelephonyManager telephony;

    @Override
    public void init(Context context) {
        telephony = (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    private TelephonyManager telephony(Context context) {
        if (telephony == null) {
            init(context);
        }
        return telephony;
    }

    @Override
    public String getAaid(Context context) {
        return "";
    }

    @SuppressLint("HardwareIds")
    @Override
    public String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @Override
    public String getBootTime(Context context) {
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    @Override
    public String getBuildId(Context context) {
        return Build.ID;
    }

    @Override
    public String getCarrierName(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }

    @Override
    public String getCellId(Context context) {
        return "";
    }

    @Override
    public String getLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getLocale(Context context) {
        return Locale.getDefault().toString();
    }

    @Override
    public String getMeid(Context context) {
        return "";
    }

    @Override
    public String getOperatorName(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null || tm.getSimOperatorName() == null ? "" : tm.getSimOperatorName();
    }

    @Override
    public String getSerialNumber(Context context) {
        return "";
    }

    @Override
    public String getSimCountry(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null || tm.getSimCountryIso() == null ? "" : tm.getSimCountryIso();
    }

    @Override
    public String getSimOperator(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null || tm.getSimOperator() == null ? "" : tm.getSimOperator();
    }
}
