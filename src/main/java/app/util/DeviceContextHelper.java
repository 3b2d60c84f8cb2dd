/*
 * Implements the SDK's device-context interface by reading telephony, Wi-Fi, connectivity, WebView
 * and file-system facts directly. Each service lookup catches Throwable, so missing permissions,
 * absent services and API-level errors all turn into a fallback value instead of propagating. Cell
 * data comes from the CellInfoCollector singleton. getBaseStation refreshes that data before
 * reading it, so it does not depend on refresh having been called first. refresh updates the
 * TelephonyInfo and CellInfoCollector singletons, in that order.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import java.io.File;

import ads.util.AdContextHelper;
import app.cell2.CellInfoCollector;
import app.telephony.TelephonyInfo;

/**
 * Reads telephony, network and package facts from the device. A value the device refuses (no
 * permission, no service) comes back as null, which the callers turn into "null".
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class DeviceContextHelper implements AdContextHelper {
    // Fixed locations checked for an su binary; finding a file at any one of them is enough.
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"};

    // The service is fetched anew on each call; if it is null, the caller's method call throws,
    // and the caller's catch turns that into null.
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public String getImei(Context context) {
        try {
            return telephony(context).getImei();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public String getImsi(Context context) {
        try {
            return telephony(context).getSubscriberId();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public String getDeviceId(Context context) {
        try {
            return telephony(context).getDeviceId();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // Missing connection info gives null rather than throwing.
            return info == null ? null : info.getMacAddress();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Throwable e) {
            // Used when the WebView agent cannot be read, for example when no WebView provider is
            // present; this property may itself be null.
            return System.getProperty("http.agent");
        }
    }

    /**
     * The visible cells as a JSON array, as CellInfoCollector builds them.
     */
    @Override
    public String getBaseStation(Context context) {
        try {
            CellInfoCollector cells = CellInfoCollector.getInstance(context);
            // Refreshes before reading, so the JSON describes the current cells rather than an
            // earlier scan.
            cells.refreshCellInfo();
            String json = cells.getCellJson().toString();
            // An empty array is reported as null, so callers see no cells the same way they see a
            // failure.
            return "[]".equals(json) ? null : json;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 0 none or unknown, 1 wifi, 2 2G, 3 3G, 4 4G, 5 5G.
     */
    @Override
    public int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A network that is present but not yet connected also maps to 0, before its type is
            // checked.
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            // A connected network that is neither Wi-Fi nor mobile, such as ethernet, counts as 0.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return 0;
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return 2;
                // IWLAN is grouped with LTE, so both give 4.
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return 4;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return 5;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return 0;
                default:
                    // Every other mobile subtype falls into 3, including the UMTS, HSPA and EVDO
                    // family and any subtype this switch does not list; for example,
                    // NETWORK_TYPE_HSPAP returns 3.
                    return 3;
            }
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * True on a rooted device (an su binary is present).
     */
    @Override
    public boolean isYueyuUser(Context context) {
        // Stops at the first path that exists; only existence is checked, not whether the file can
        // be run.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDataPath(Context context) {
        // App-specific external storage is preferred; it is null when shared storage is
        // unavailable, and the internal files directory then serves as the fallback.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    @Override
    public void refresh(Context context) {
        // Telephony data is refreshed before the cell scan.
        TelephonyInfo.getInstance(context).refresh();
        CellInfoCollector.getInstance(context).refreshCellInfo();
    }
}
