package ads.union.sdk.core;

/**
 * The settings AdData.bindMediaView applies to the media it binds.
 */
public interface MediaParams {
}
