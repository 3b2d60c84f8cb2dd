package ad.sdk.callback;

/**
 * Reports when an ad is shown, clicked and closed.
 */
public interface AdInteractionCallback {
    void onAdShow();
    void onAdClick();
    void onAdClose();
}
