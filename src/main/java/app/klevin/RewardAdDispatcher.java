/*
 * Turns reward-ad SDK events into platform calls. Clicks and shows go to the AdStateCallback,
 * while errors and the reward notice go to the AdLoadListener. Its only state besides the two
 * receivers is a type that starts at 2, becomes 1 once markVideoCompleted runs, and is what
 * notifyReward reports.
 */
package app.klevin;

import ad.sdk.callback.AdLoadListener;
import ad.sdk.callback.AdStateCallback;
import ad.mediation.request.AdException;
import ad.mediation.request.AdType;

/**
 * 激励广告事件分发器。
 * 负责将游可赢SDK的视频回调转换成平台的点击、展示、失败等事件。
 */
public class RewardAdDispatcher {

    private AdLoadListener adLoadListener;
    private AdStateCallback stateCallback;
    /**
     * For example, completion followed by a reward gives AdType(1), and a reward with no
     * completion gives AdType(2). Nothing sets it back, so once it is 1 it stays 1 for this
     * dispatcher.
     */
    private int type = 2;

    public void setAdListener(AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    public void setCallback(AdStateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    public void notifyShow() {
        AdStateCallback callback = stateCallback;
        if (callback != null) {
            callback.onAdShow();
        }
    }

    public void notifyError(int errCode, String errMsg) {
        AdLoadListener listener = adLoadListener;
        if (listener != null) {
            AdException exception = new AdException(errCode, errMsg);
            // The SDK code and message reach the listener through onAdLoaded, wrapped in an
            // AdException.
            listener.onAdLoaded(exception);
        }
    }

    public void markVideoCompleted() {
        type = 1;
    }

    public void notifyReward() {
        AdLoadListener listener = adLoadListener;
        if (listener != null) {
            AdType adType = new AdType(type);
            listener.onAdFailed(adType);
        }
    }

    public void notifyClick() {
        AdStateCallback callback = stateCallback;
        if (callback != null) {
            callback.onAdClick();
        }
    }
}
