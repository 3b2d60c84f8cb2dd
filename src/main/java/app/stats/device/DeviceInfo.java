package app.stats.device;

/**
 * The device, app and location values the SDK reports carry.
 */
public interface DeviceInfo {
    String getImei();
    String getSerialNumber();
    int getNetworkType();
    String getInstallTime();
    String getChannelQid();
    String getMacAddress();
    float getScreenDensity();
    String getManufacturer();
    boolean isYueyuUser();
    String getUserAgent();
    String getCarrierName();
    int getScreenHeight();
    String getDeviceModel();
    String getAppVersionCode();
    String getBuildId();
    String getSimCountry();
    String getLocale();
    String getScreenResolution();
    String getCellId();
    String getChannelPlatform();
    int getOperatorType();
    float getLongitude();
    float getLatitude();
    String getSimOperator();
    long getTimestampSeconds();
    String getImsi();
    String getMeid();
    String getDeviceId();
    String getDeviceBrand();
    long getCoordTime();
    String getLanguage();
    String getBootTime();
    String getOsVersion();
    String getUniqueId();
    String getAppVersion();
    String packageName();
    String getOperatorName();
    int getScreenDpi();
    String getBaseStation();
    String getOaid();
    String getAaid();
    String getAndroidId();
    int getScreenWidth();
    String getOsDisplayName();
    String getTimeZoneName();
    String getOsName();
    String getPlatformCode();
    int getDefaultFlag();
    String getSrcPlat();
    String getSrcQid();
    String getPosition();
    String getPositionName();
    String getCountry();
    String getCountryName();
    String getProvince();
    String getProvinceName();
    String getCity();
    String getCityName();
}
