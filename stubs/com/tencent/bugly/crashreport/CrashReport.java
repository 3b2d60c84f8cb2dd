// Stand-in for Tencent Bugly's crash report (com.tencent.bugly.crashreport.CrashReport). The real
// SDK is served on Maven Central as an aar with native (.so) code that cannot load on the JVM, and
// it uploads to Bugly's servers; this one records the app id, debug flag and strategy it is given.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;
    private static boolean debug;
    private static UserStrategy strategy;

    public static class UserStrategy {
        private String appVersion, appPackageName, appChannel;

        public UserStrategy(Context context) {
        }

        public String getAppVersion() { return appVersion; }
        public void setAppVersion(String v) { appVersion = v; }
        public String getAppPackageName() { return appPackageName; }
        public void setAppPackageName(String v) { appPackageName = v; }
        public String getAppChannel() { return appChannel; }
        public void setAppChannel(String v) { appChannel = v; }
    }

    public static void initCrashReport(Context context, String id, boolean isDebug, UserStrategy s) {
        appId = id;
        debug = isDebug;
        strategy = s;
    }

    public static String getAppId() { return appId; }
    public static boolean isDebug() { return debug; }
    public static UserStrategy getStrategy() { return strategy; }
}
