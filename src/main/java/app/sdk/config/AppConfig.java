package app.sdk.config;

/**
 * The app as the ad SDK knows it: its id from the app's ad parameters.
 */
public interface AppConfig {

    String getId();
}
