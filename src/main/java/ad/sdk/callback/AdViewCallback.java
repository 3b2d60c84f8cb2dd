package ad.sdk.callback;

import android.view.ViewGroup;

import ad.mediation.request.AdContainer;

/**
 * Receives an AdRenderTask's view events: ready, a canShow check and attach of the container,
 * errors with code and message, countdown ticks in remaining milliseconds, then show, dismiss,
 * click and refresh.
 */
public interface AdViewCallback {
    void onReady();
    boolean canShow(ViewGroup viewGroup,AdContainer adContainer);
    void onAttach(ViewGroup viewGroup,AdContainer adContainer);
    void onViewError(int code, String msg);
    void onCountdown(long millisUntilFinished);
    void onShow();
    void onDismiss();
    void onAdClicked();
    void onRefresh();
}
