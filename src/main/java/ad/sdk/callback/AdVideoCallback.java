package ad.sdk.callback;

/**
 * Follows an ad's video playback: show, start, pause, resume and completion.
 */
public interface AdVideoCallback {
    void onAdShow();
    void onVideoStart();
    void onVideoPause();
    void onVideoResume();
    void onVideoComplete();
}
