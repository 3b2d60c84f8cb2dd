package app.sdk.config;

/**
 * The app's id in the ad SDK.
 */
public interface AppConfig {
    String getId();
}
