package ads.union.sdk.core;

/**
 * Display options a caller passes when it binds an ad's media view.
 */
public interface MediaParams {
}
