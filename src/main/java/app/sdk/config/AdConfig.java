package app.sdk.config;

/**
 * The app's parameters for the ad SDK, as SdkBootstrap registers them (through ForwardingSdkParams)
 * and the SDK's services read them. The app supplies them as an AdSlotParams.
 */
public interface AdConfig {

    long getTimeoutMillis();

    float getScale();

    float getRatio();

    String getPlacementId();

    long getLongValue(String key);

    boolean isAutoPlay();

    String getTitle();

    boolean matches(String format, String value);

    String getSlotId();

    String getAppId();

    boolean isSkipAllowed();

    String getSource();

    boolean isCustomUrlEnabled();

    String getApiKey();

    String getVersion();

    String getChannel();

    String getBrand();

    String getRegion();

    String getLocale();

    String getStoragePath();

    String getExtra();

    String getToken();

    // Read by the device and install-time reports; an app that does not supply them sends empty
    // values.

    default String getAaid() {
        return null;
    }

    default String getOaid() {
        return null;
    }

    default String getMuid() {
        return null;
    }

    default String getAppQid() {
        return null;
    }

    default String getUserInfo() {
        return null;
    }

    default String getAccountId() {
        return null;
    }

    default String getAppCqid() {
        return null;
    }

    default String getAppTypeId() {
        return null;
    }

    default String getAppVersions() {
        return null;
    }

    default String getAppVersionsInt() {
        return null;
    }

    default String getTouristFlag() {
        return null;
    }

    default boolean isMacEnabled() {
        return false;
    }

    default long getTimestamp() {
        return System.currentTimeMillis();
    }

    default float getLatitude() {
        return 0f;
    }

    default float getLongitude() {
        return 0f;
    }
}
