/*
 * Gathers device, app, network, location and channel values behind the DeviceInfo contract, for
 * callers such as InstallTimeReportClient.getParams. Most string getters take a raw value from a
 * helper found through ServiceLocator and pass it through PreferenceStore.trimValue; numeric and
 * Build getters return raw values. Some helpers are resolved once into fields when the object is
 * built, while DeviceInfoSource, ChannelInfo and AdConfig are looked up on every call. The only
 * state shared across instances is the static unique id, which is computed on first use and then
 * reused.
 */
package app.stats.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import ads.util.AdContextHelper;
import ads.util.AppInfoProvider;
import ads.util.DisplayMetricsHelper;
import ads.util.PackageInfoApi;
import ads.util.PreferenceStore;
import app.sdk.config.AdConfig;
import app.sdk.config.locator.ServiceLocator;
import app.sdk.config.api.Coordinates;
import app.sdk.config.api.TimeProvider;
import app.telephony.TelephonyInfo;

import java.security.MessageDigest;
import java.util.TimeZone;

public class DeviceInfoCollector implements DeviceInfo {
    /**
     * Static, so every instance in the process returns the same id once getUniqueId has filled it.
     */
    private static String cachedDeviceId;
    /**
     * These initializers run in the constructor, so ServiceLocator must already have these types
     * registered before a collector is created.
     */
    private PreferenceStore encoder = ServiceLocator.get(PreferenceStore.class);
    private Context context;
    private DisplayMetricsHelper displayInfo = ServiceLocator.get(DisplayMetricsHelper.class);
    private AppInfoProvider networkInfo = ServiceLocator.get(AppInfoProvider.class);
    private PackageInfoApi packageInfo = ServiceLocator.get(PackageInfoApi.class);
    private AdContextHelper contextHelper = ServiceLocator.get(AdContextHelper.class);
    private TimeProvider timeProvider = ServiceLocator.get(TimeProvider.class);

    public DeviceInfoCollector(Context context) {
        // Only the application context is held, so the collector does not keep a shorter-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public String getImei() {
        return this.encoder.trimValue(this.contextHelper.getImei(this.context));
    }

    @Override
    public String getSerialNumber() {
        // DeviceInfoSource is fetched from ServiceLocator on each call rather than cached, so a
        // later registration takes effect for later calls.
        return this.encoder.trimValue(ServiceLocator.get(DeviceInfoSource.class).getSerialNumber(this.context));
    }

    @Override
    public int getNetworkType() {
        return this.contextHelper.getNetworkType(this.context);
    }

    @Override
    public String getInstallTime() {
        return this.encoder.trimValue(this.packageInfo.getInstallTime(this.context));
    }

    @Override
    public String getSrcQid() {
        // The qid comes from whichever ChannelInfo is registered, such as ChannelStore's persisted
        // value.
        return this.encoder.trimValue(ServiceLocator.get(ChannelInfo.class).getQid());
    }

    @Override
    public String getMacAddress() {
        // When AdConfig disables MAC collection, the literal string "null" is returned without
        // querying the helper.
        if (!ServiceLocator.get(AdConfig.class).isMacEnabled()) {
            return "null";
        }
        return this.encoder.trimValue(this.contextHelper.getMacAddress(this.context));
    }

    @Override
    public float getScreenDensity() {
        return this.displayInfo.getDensity(this.context);
    }

    @Override
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    public boolean isYueyuUser() {
        return this.contextHelper.isYueyuUser(this.context);
    }

    @Override
    public String getUserAgent() {
        return this.encoder.trimValue(this.contextHelper.getUserAgent(this.context));
    }

    @Override
    public String getCarrierName() {
        return this.encoder.trimValue(ServiceLocator.get(DeviceInfoSource.class).getCarrierName(this.context));
    }

    @Override
    public int getScreenHeight() {
        return this.displayInfo.getScreenHeight(this.context);
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * For example, version name 1.2.3 becomes .1.2.3 and then 010203; any non-dot characters are
     * kept.
     */
    @Override
    public String getAppVersionCode() {
        // Prefix a dot, then turn every dot of the version name into a zero
        return ("." + this.packageInfo.getVersionName(this.context)).replace(".", "0");
    }

    @Override
    public String getBuildId() {
        return this.encoder.trimValue(ServiceLocator.get(DeviceInfoSource.class).getBuildId(this.context));
    }

    @Override
    public String getSimCountry() {
        return this.encoder.trimValue(ServiceLocator.get(DeviceInfoSource.class).getSimCountry(this.context));
    }

    @Override
    public String getLocale() {
        return this.encoder.trimValue(ServiceLocator.get(DeviceInfoSource.class).getLocale(this.context));
    }

    @Override
    public String getScreenResolution() {
        // Width and height are read separately and joined with an asterisk, for example 1080*2340.
        return this.displayInfo.getScreenWidth(this.context) + "*" + this.displayInfo.getScreenHeight(this.context);
    }

    @Override
    public String getCellId() {
        return this.encoder.trimValue(ServiceLocator.get(DeviceInfoSource.class).getCellId(this.context));
    }

    @Override
    public String getSrcPlat() {
        return this.encoder.trimValue(ServiceLocator.get(ChannelInfo.class).getPlatform());
    }

    @Override
    public int getOperatorType() {
        TelephonyInfo operatorInfo = TelephonyInfo.getInstance(this.context);
        // refresh runs before reading, so the operator type reflects the current state instead of
        // a value cached in the TelephonyInfo singleton.
        operatorInfo.refresh();
        return operatorInfo.getOperatorType();
    }

    @Override
    public float getLongitude() {
        // Coordinates are fetched anew on each call, so longitude and latitude come from separate
        // lookups; a null result yields 0.0.
        Coordinates coord = this.timeProvider.getCoordinates(this.context, false);
        if (coord != null) {
            return coord.longitude;
        }
        return 0.0f;
    }

    @Override
    public float getLatitude() {
        Coordinates coord = this.timeProvider.getCoordinates(this.context, false);
        if (coord != null) {
            return coord.latitude;
        }
        return 0.0f;
    }

    @Override
    public String getSimOperator() {
        return this.encoder.trimValue(ServiceLocator.get(DeviceInfoSource.class).getSimOperator(this.context));
    }

    @Override
    public long getTimestampSeconds() {
        // Integer division truncates, so 12345678 ms gives 12345 s.
        return System.currentTimeMillis() / 1000;
    }

    @Override
    public String getImsi() {
        return this.encoder.trimValue(this.contextHelper.getImsi(this.context));
    }

    @Override
    public String getMeid() {
        return this.encoder.trimValue(ServiceLocator.get(DeviceInfoSource.class).getMeid(this.context));
    }

    @Override
    public String getDeviceId() {
        return this.encoder.trimValue(this.contextHelper.getDeviceId(this.context));
    }

    @Override
    public String getDeviceBrand() {
        return Build.BRAND;
    }

    @Override
    public long getCoordTime() {
        return this.timeProvider.getTimestamp();
    }

    @Override
    public String getLanguage() {
        return this.encoder.trimValue(ServiceLocator.get(DeviceInfoSource.class).getLanguage(this.context));
    }

    @Override
    public String getBootTime() {
        return this.encoder.trimValue(ServiceLocator.get(DeviceInfoSource.class).getBootTime(this.context));
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getUniqueId() {
        // An empty or null cache triggers the computation, including when an earlier shortMd5 call
        // returned null, so a failed hash is retried on the next call.
        if (TextUtils.isEmpty(cachedDeviceId)) {
            // The current millisecond time is mixed in, so the id differs from one process run to
            // the next even for the same IMEI and device id.
            cachedDeviceId = shortMd5(System.currentTimeMillis() + getImei() + getDeviceId());
        }
        return cachedDeviceId;
    }

    /**
     * Returns 16 hex characters, positions 8 through 23 of the 32-character MD5 hex string, or
     * null if hashing fails.
     */
    public static String shortMd5(String value) {
        String md5 = null;
        try {
            md5 = md5(value);
            if (md5 != null) {
                md5 = md5.substring(8, 24);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    public static String md5(String value) {
        String digest;
        try {
            // getBytes uses the platform default charset, and a null value throws a
            // NullPointerException that the catch below turns into a null result.
            byte[] md5Bytes = MessageDigest.getInstance("MD5").digest(value.getBytes());
            StringBuffer hexValue = new StringBuffer();
            for (byte b : md5Bytes) {
                // Masking with 255 turns a signed byte into 0..255, and padding values below 16
                // keeps two characters per byte; byte 0x0a becomes "0a", so the digest is 32
                // characters long.
                int val = b & 255;
                if (val < 16) {
                    hexValue.append(0);
                }
                hexValue.append(Integer.toHexString(val));
            }
            digest = hexValue.toString();
        } catch (Exception e) {
            e.printStackTrace();
            digest = null;
        }
        return digest;
    }

    @Override
    public String getAppVersion() {
        return this.encoder.trimValue(this.packageInfo.getVersionName(this.context));
    }

    @Override
    public String packageName() {
        return this.encoder.trimValue(this.packageInfo.getPackageName(this.context));
    }

    @Override
    public String getOperatorName() {
        return this.encoder.trimValue(ServiceLocator.get(DeviceInfoSource.class).getOperatorName(this.context));
    }

    @Override
    public int getScreenDpi() {
        // DPI comes straight from the context's resources rather than from DisplayMetricsHelper.
        return this.context.getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    public String getBaseStation() {
        return this.encoder.trimValue(this.contextHelper.getBaseStation(this.context));
    }

    @Override
    public String getOaid() {
        return this.encoder.trimValue(ServiceLocator.get(AdConfig.class).getOaid());
    }

    @Override
    public String getAaid() {
        return this.encoder.trimValue(ServiceLocator.get(DeviceInfoSource.class).getAaid(this.context));
    }

    @Override
    public String getAndroidId() {
        return this.encoder.trimValue(ServiceLocator.get(DeviceInfoSource.class).getAndroidId(this.context));
    }

    @Override
    public int getScreenWidth() {
        return this.displayInfo.getScreenWidth(this.context);
    }

    @Override
    public String getOsDisplayName() {
        return "Android " + Build.VERSION.RELEASE;
    }

    @Override
    public String getTimeZoneId() {
        // The arguments ask for the standard-time name in TimeZone.SHORT style (0), for example
        // GMT+08:00.
        return this.encoder.trimValue(TimeZone.getDefault().getDisplayName(false, 0));
    }

    @Override
    public String getOsName() {
        return "Android";
    }

    @Override
    public String getPlatformCode() {
        // A fixed code that getParams sends as devicetype.
        return "1";
    }

    @Override
    public int getDefaultFlag() {
        return 0;
    }

    // No geo lookup in the app fills the place fields, so reports carry "null" for them.
    @Override
    public String getCountry() {
        return this.encoder.trimValue(null);
    }

    @Override
    public String getCountryName() {
        return this.encoder.trimValue(null);
    }

    @Override
    public String getProvince() {
        return this.encoder.trimValue(null);
    }

    @Override
    public String getProvinceName() {
        return this.encoder.trimValue(null);
    }

    @Override
    public String getCity() {
        return this.encoder.trimValue(null);
    }

    @Override
    public String getCityName() {
        return this.encoder.trimValue(null);
    }

    @Override
    public String getPosition() {
        return this.encoder.trimValue(null);
    }

    @Override
    public String getPositionName() {
        return this.encoder.trimValue(null);
    }
}
