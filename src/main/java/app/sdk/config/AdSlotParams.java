package app.sdk.config;

/**
 * The parameters the app hands to AdConfig2.Builder.setCommonParams. The members the app
 * implements are declared here; the AdConfig getters it has no value for read as empty.
 */
public interface AdSlotParams extends AdConfig {

    String getDeviceId();

    String getAccid();

    @Override
    String getMuid();

    @Override
    String getChannel();

    @Override
    String getOaid();

    @Override
    String getAaid();

    String getImei();

    String getSecretKey();

    boolean isTwsptwGame(String gameName, String gametype);

    @Override
    String getUserInfo();

    @Override
    String getAppId();

    @Override
    String getSource();

    boolean isDebugMode();

    boolean isEnabled();

    @Override
    String getAppQid();

    String getCleanAppQid();

    long getDurationMillis(String key);

    long getDelayMillis();

    float getRatioA();

    float getRatioB();

    String getLocation();

    boolean isAdAllowed();

    @Override
    default String getAccountId() {
        return getAccid();
    }

    @Override
    default long getLongValue(String key) {
        return getDurationMillis(key);
    }

    @Override
    default boolean matches(String format, String value) {
        return isTwsptwGame(format, value);
    }

    @Override
    default long getTimeoutMillis() {
        return 0L;
    }

    @Override
    default float getScale() {
        return 0f;
    }

    @Override
    default float getRatio() {
        return 0f;
    }

    @Override
    default String getPlacementId() {
        return null;
    }

    @Override
    default boolean isAutoPlay() {
        return false;
    }

    @Override
    default String getTitle() {
        return null;
    }

    @Override
    default String getSlotId() {
        return null;
    }

    @Override
    default boolean isSkipAllowed() {
        return false;
    }

    @Override
    default boolean isCustomUrlEnabled() {
        return false;
    }

    @Override
    default String getApiKey() {
        return null;
    }

    @Override
    default String getVersion() {
        return null;
    }

    @Override
    default String getBrand() {
        return null;
    }

    @Override
    default String getRegion() {
        return null;
    }

    @Override
    default String getLocale() {
        return null;
    }

    @Override
    default String getStoragePath() {
        return null;
    }

    @Override
    default String getExtra() {
        return null;
    }

    @Override
    default String getToken() {
        return null;
    }
}
