package ad.sdk.callback;

import ad.mediation.request.AdAction;

/**
 * Receives the display lifecycle of one rendered ad: render result, messages, impression, click,
 * close and timeout.
 */
public interface AdDisplayCallback {
    void onRenderSuccess();
    void onRenderFail();
    void onAdMessage(String message);
    void onAdImpression(AdAction adAction);
    void onClick();
    void onClose();
    void onTimeout();
}
