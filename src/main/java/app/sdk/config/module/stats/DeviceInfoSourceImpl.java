/*
 * Supplies device identifiers and settings for the stats reports, reading each from Android on
 * every call rather than caching. Telephony values go through telephony, which uses the passed
 * context or, when that is null, the application context stored by init, so init must run before
 * any call that passes null. Each telephony and serial read catches any Throwable and returns
 * null, covering refused permissions, missing radios and API levels that lack the call.
 */
package app.sdk.config.module.stats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.util.Locale;

import app.stats.device.DeviceInfoSource;

/**
 * Reads the values from the device on every call. A value the device refuses (no permission, no
 * SIM) comes back as null, which DeviceInfoCollector turns into "null".
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class DeviceInfoSourceImpl implements DeviceInfoSource {
    // Application context from init; telephony falls back to it when a caller passes null.
    private Context context;

    @Override
    public void init(Context context) {
        // The application context outlives any activity, so holding it keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    private TelephonyManager telephony(Context context) {
        Context ctx = context != null ? context : this.context;
        return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * No advertising-id provider ships with the app.
     */
    @Override
    public String getAaid(Context context) {
        return null;
    }

    @Override
    public String getAndroidId(Context context) {
        // Reads ANDROID_ID through the passed context's content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Boot time in milliseconds since the epoch.
     */
    @Override
    public String getBootTime(Context context) {
        // Wall clock minus time since boot; e.g. now 1000000 ms and 400000 ms since boot gives
        // "600000".
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    @Override
    public String getBuildId(Context context) {
        return Build.ID;
    }

    @Override
    public String getCarrierName(Context context) {
        try {
            // Name of the registered network's operator, which can differ from the SIM provider
            // name that getOperatorName returns, e.g. while roaming.
            return telephony(context).getNetworkOperatorName();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public String getCellId(Context context) {
        try {
            CellLocation location = telephony(context).getCellLocation();
            // GSM reports the cell id and CDMA the base station id; any other or null location
            // falls through to null.
            if (location instanceof GsmCellLocation) {
                return String.valueOf(((GsmCellLocation) location).getCid());
            }
            if (location instanceof CdmaCellLocation) {
                return String.valueOf(((CdmaCellLocation) location).getBaseStationId());
            }
        } catch (Throwable e) {
            // no permission or no radio
        }
        return null;
    }

    @Override
    public String getLanguage(Context context) {
        // Language code only, e.g. "zh" for a zh_CN locale, while getLocale returns the full
        // "zh_CN".
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getLocale(Context context) {
        return Locale.getDefault().toString();
    }

    @Override
    public String getMeid(Context context) {
        try {
            return telephony(context).getMeid();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public String getOperatorName(Context context) {
        try {
            return telephony(context).getSimOperatorName();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public String getSerialNumber(Context context) {
        try {
            // Throws without the required permission, and the catch turns that into null.
            return Build.getSerial();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public String getSimCountry(Context context) {
        try {
            return telephony(context).getSimCountryIso();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public String getSimOperator(Context context) {
        try {
            // Numeric MCC+MNC code of the SIM provider, while getOperatorName returns its display
            // name.
            return telephony(context).getSimOperator();
        } catch (Throwable e) {
            return null;
        }
    }
}
