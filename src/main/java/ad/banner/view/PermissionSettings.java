/*
 * Holds process-wide permission flags and a limit-personal-ads flag in static fields, and pushes
 * them to the SdkCore ModuleStore whenever a setter changes one. Each permission setter stores its
 * flag and then reports the whole permission set as one JSON object under "permission_module",
 * while setLimitPersonalAds reports its own object under "limitpersonalads_module". Reading the
 * limit flag pulls a stored Boolean from the ModuleStore at most once, unless a setter has already
 * supplied a value.
 */
package ad.banner.view;

import org.json.JSONException;
import org.json.JSONObject;

import ad.sdk.core.SdkCore;

public class PermissionSettings {
    private static final String locationPermissionKey = "permission_location";
    private static final String storagePermissionKey = "permission_storage";
    private static final String appListPermissionKey = "permission_app_list";
    private static final String readPhoneStatePermissionKey = "permission_read_phone_state";
    private static final String oaidPermissionKey = "permission_oaid";
    private static final String appUpdatePermissionKey = "permission_app_update";
    private static final String deviceInfoPermissionKey = "permission_device_info";
    private static final String runningAppPermissionKey = "permission_running_app";

    /**
     * Location, storage, app list and phone-state flags start false, and the other four start true
     * until a setter changes them.
     */
    private static boolean locationAllowed;
    private static boolean storageAllowed;
    private static boolean appListAllowed;
    private static boolean readPhoneStateAllowed;
    private static boolean oaidAllowed = true;
    private static boolean appUpdateAllowed = true;
    private static boolean deviceInfoAllowed = true;
    private static boolean runningAppAllowed = true;

    /**
     * Becomes true once the limit flag holds a known value, either from setLimitPersonalAds or
     * from a Boolean read out of the ModuleStore; while it is false, every read retries the load.
     */
    private static boolean limitPersonalAdsLoaded;
    private static boolean limitPersonalAds;
    private static final String limitPersonalAdsKey = "permission_limitpersonalads";
    /**
     * Stores the limit flag as a JSON boolean, unlike toPermissionJson which stores strings; any
     * JSONException is printed and the object is returned anyway.
     */
    public static JSONObject toLimitPersonalAdsJson() {
        JSONObject result = new JSONObject();
        try {
            result.put(limitPersonalAdsKey, limitPersonalAds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns false when nothing has been set and the store holds no Boolean, because the field
     * defaults to false.
     */
    public static boolean isLimitPersonalAds() {
        loadLimitPersonalAds();
        return limitPersonalAds;
    }

    /**
     * Each of the eight flags is written as the text "true" or "false" through string
     * concatenation, so readers get strings rather than JSON booleans.
     */
    public static JSONObject toPermissionJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(locationPermissionKey, locationAllowed + "");
            object.put(storagePermissionKey, storageAllowed + "");
            object.put(appListPermissionKey, appListAllowed + "");
            object.put(readPhoneStatePermissionKey, readPhoneStateAllowed + "");
            object.put(oaidPermissionKey, oaidAllowed + "");
            object.put(appUpdatePermissionKey, appUpdateAllowed + "");
            object.put(runningAppPermissionKey, runningAppAllowed + "");
            object.put(deviceInfoPermissionKey, deviceInfoAllowed + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Skips the report when the core has no ModuleStore, so the value stays in memory and goes out
     * with the next report.
     */
    private static void reportLimitPersonalAds() {
        ModuleStore moduleStore = SdkCore.getInstance().getModuleStore();
        if (moduleStore != null) {
            moduleStore.report("limitpersonalads_module", PermissionSettings.toLimitPersonalAdsJson());
        }
    }

    private static void reportPermissions() {
        ModuleStore moduleStore = SdkCore.getInstance().getModuleStore();
        if (moduleStore != null) {
            moduleStore.report("permission_module", PermissionSettings.toPermissionJson());
        }
    }

    /**
     * Setting the loaded marker means a later isLimitPersonalAds keeps this value instead of
     * replacing it with the stored one.
     */
    public static void setLimitPersonalAds(boolean limitPersonalAds) {
        PermissionSettings.limitPersonalAds = limitPersonalAds;
        limitPersonalAdsLoaded = true;
        reportLimitPersonalAds();
    }

    /**
     * Every permission setter reports the full set of eight flags, not just the changed one, so
     * each report is a complete snapshot.
     */
    public static void setAppListAllowed(boolean appListAllowed) {
        PermissionSettings.appListAllowed = appListAllowed;
        reportPermissions();
    }

    public static void setAppUpdateAllowed(boolean appUpdateAllowed) {
        PermissionSettings.appUpdateAllowed = appUpdateAllowed;
        reportPermissions();
    }

    public static void setDeviceInfoAllowed(boolean deviceInfoAllowed) {
        PermissionSettings.deviceInfoAllowed = deviceInfoAllowed;
        reportPermissions();
    }

    public static void setLocationAllowed(boolean locationAllowed) {
        PermissionSettings.locationAllowed = locationAllowed;
        reportPermissions();
    }

    public static void setOaidAllowed(boolean oaidAllowed) {
        PermissionSettings.oaidAllowed = oaidAllowed;
        reportPermissions();
    }

    public static void setReadPhoneStateAllowed(boolean readPhoneStateAllowed) {
        PermissionSettings.readPhoneStateAllowed = readPhoneStateAllowed;
        reportPermissions();
    }

    public static void setRunningAppAllowed(boolean runningAppAllowed) {
        PermissionSettings.runningAppAllowed = runningAppAllowed;
        reportPermissions();
    }

    public static void setStorageAllowed(boolean storageAllowed) {
        PermissionSettings.storageAllowed = storageAllowed;
        reportPermissions();
    }

    /**
     * Any Throwable from the lookup is printed and swallowed, leaving the marker false so the next
     * read tries again.
     */
    private static void loadLimitPersonalAds() {
        try {
            if (limitPersonalAdsLoaded) return;
            SdkCore sdkCore = SdkCore.getInstance();
            if (sdkCore != null) {
                ModuleStore store = sdkCore.getModuleStore();
                if (store != null) {
                    Object val = store.get("limitPersonalAds");
                    // A missing or non-Boolean value leaves the marker false; a stored String
                    // "true", for example, is ignored and false is returned.
                    if (val instanceof Boolean) {
                        limitPersonalAds = (Boolean) val;
                        limitPersonalAdsLoaded = true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
