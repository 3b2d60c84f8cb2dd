// Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud.SmAntiFraud): keeps the option
// given to create and answers getDeviceId with an id computed from ANDROID_ID and the organization
// (the real SDK gets it from Shumei's service).
package com.ishumei.smantifraud;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

public class SmAntiFraud {
    private static SmOption option;
    private static String deviceId = "";

    public static class SmOption {
        public String organization;
        public String appId;
        public String publicKey;
        public String ainfoKey;
        public String channel;
    }

    public static void create(Context context, SmOption opt) {
        option = opt;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String base = (opt == null ? "" : opt.organization) + ":" + (androidId == null ? "" : androidId);
        try {
            StringBuilder sb = new StringBuilder("SM");
            for (byte b : MessageDigest.getInstance("SHA-256").digest(base.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            deviceId = sb.substring(0, 34);
        } catch (Exception e) {
            deviceId = "";
        }
    }

    public static SmOption getOption() { return option; }

    public static String getDeviceId() { return deviceId; }
}
