// Stand-in for the XM common SDK's parameter source (com.xm.xmcommon.XMParam): the app qid and type
// from XMCommonConfig, device ids computed from Android APIs (ANDROID_ID, IMEI with permission),
// attribution (srcqid/srcplat) once XMCommonManager has it. OAID/AAID need the MSA and Google
// services, absent here, so they are empty.
package com.xm.xmcommon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.xm.xmcommon.business.mdid.XMJLibraryHelper;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class XMParam {
    static String srcqid;
    static String srcplat;

    private static Context context() {
        Context c = XMCommonManager.getInstance().getContext();
        return c != null ? c : XMJLibraryHelper.getEntryContext();
    }

    private static XMCommonConfig config() { return XMCommonManager.getInstance().getConfig(); }

    public static String getAppQid() {
        XMCommonConfig c = config();
        return c == null || c.getAppQid() == null ? "" : c.getAppQid();
    }

    /** The qid without a "_suffix" that channel packages append. */
    public static String getCleanAppQid() {
        String qid = getAppQid();
        int i = qid.indexOf('_');
        return i > 0 ? qid.substring(0, i) : qid;
    }

    public static String getAndroidId() {
        Context c = context();
        if (c == null) return "";
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIme() {
        Context c = context();
        if (c == null || c.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) return "";
        try {
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** md5 of the IMEI, or of ANDROID_ID without it. */
    public static String getMuid() {
        String ime = getIme();
        String base = ime.isEmpty() ? getAndroidId() : ime;
        if (base.isEmpty()) return "";
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(base.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOAID() { return ""; }
    public static String getAAID() { return ""; }
    public static String getAccid() { return ""; }
    public static String getUserInfo() { return ""; }
    public static String getSrcqid() { return srcqid; }
    public static String getSrcplat() { return srcplat; }

    public static Map<String, String> getAppCommonParamMap() {
        Map<String, String> m = new HashMap<>();
        XMCommonConfig c = config();
        m.put("appqid", getAppQid());
        m.put("apptypeid", c == null || c.getAppTypeId() == null ? "" : c.getAppTypeId());
        m.put("muid", getMuid());
        m.put("accid", getAccid());
        m.put("oaid", getOAID());
        m.put("aaid", getAAID());
        m.put("device", Build.MODEL == null ? "" : Build.MODEL);
        m.put("osversion", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        Context ctx = context();
        String ver = "";
        try {
            if (ctx != null) ver = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        m.put("appver", ver == null ? "" : ver);
        return m;
    }

    public static Map<String, String> getSecondAppCommonParamMap() {
        Map<String, String> m = new HashMap<>();
        m.put("appcqid", getCleanAppQid());
        m.put("androidid", getAndroidId());
        m.put("ime", getIme());
        return m;
    }
}
