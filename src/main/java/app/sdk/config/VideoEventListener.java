package app.sdk.config;

/**
 * Stages of a native ad's video playback, as the adapters report them to the app.
 */
public interface VideoEventListener {
    default void onVideoInit() {}
    default void onVideoLoading() {}
    default void onVideoReady() {}
    default void onVideoLoaded() {}
    default void onVideoStart() {}
    default void onVideoPlay() {}
    default void onVideoPause() {}
    default void onVideoResume() {}
    default void onVideoStop() {}
    default void onVideoCompleted() {}
    default void onVideoClicked() {}
    default void onVideoError() {}
}
