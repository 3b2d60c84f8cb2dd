package ad.sdk.callback;

/**
 * Lifecycle stages of one ad, declared in order from request to finish.
 */
public interface AdStateCallback {

    void onAdRequest();

    void onAdResponse();

    void onAdReceive();

    void onAdRender();

    void onAdShow();

    void onAdFinish();
}
