package ad.sdk.callback;

/**
 * The events of one ad that its adapter reports: close, response, receive, click, show and finish.
 */
public interface AdStateCallback {

    void onAdClose();

    void onAdResponse();

    void onAdReceive();

    void onAdClick();

    void onAdShow();

    void onAdFinish();
}
