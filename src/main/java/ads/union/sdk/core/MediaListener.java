package ads.union.sdk.core;

/**
 * Listener a caller passes when it binds an ad's media view.
 */
public interface MediaListener {
}
