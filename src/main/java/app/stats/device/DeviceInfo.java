/*
 * Read-only contract for the device, network, SIM, screen, location, app and channel values a
 * report is assembled from. It has only getters and no setters, so how and when each value is
 * gathered is left to the implementation. Callers read whichever fields a report needs, in any
 * order.
 */
package app.stats.device;

/**
 * Device, app and channel fields for reports. DeviceInfoCollector is the implementation.
 */
public interface DeviceInfo {
    String getImei();
    String getSerialNumber();
    int getNetworkType();
    String getInstallTime();
    String getSrcQid();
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
    String getSrcPlat();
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
    String getTimeZoneId();
    String getOsName();
    String getPlatformCode();
    int getDefaultFlag();

    /**
     * The region getters come in pairs, a value and a matching name, for country, province, city
     * and position; the interface itself does not define how the two relate.
     */
    String getCountry();

    String getCountryName();

    String getProvince();

    String getProvinceName();

    String getCity();

    String getCityName();

    String getPosition();

    String getPositionName();
}
