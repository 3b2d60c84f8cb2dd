/*
 * Reward video events, adding video completion to the common ones, with an EMPTY instance that
 * only logs each event under its own tag so callers can use it instead of null.
 */
package app.ad.reward;

import app.ads.feed.AdErrorInfo;
import app.ads.feed.AdListener;
import ads.util.SdkLog;

/**
 * 激励广告回调事件定义
 */
public interface RewardAdCallback extends AdListener {

    void onVideoComplete();

    void onAdDismissed();

    void onAdExposure();

    void onAdClicked();

    void onAdShow();

    // 默认实现，只打印日志
    RewardAdCallback EMPTY = new RewardAdCallback() {
        public static final String logTag = "RDVDADEYLSN";

        @Override
        public void onVideoComplete() {
            SdkLog.logInfo(logTag, "ONADVIDEOCD enter");
        }

        @Override
        public void onAdShow() {
            SdkLog.logInfo(logTag, "ONADSW enter");
        }

        @Override
        public void onAdClicked() {
            SdkLog.logInfo(logTag, "ONADCD enter");
        }

        @Override
        public void onAdError(AdErrorInfo errorInfo) {
            // A null error is logged as empty rather than dereferenced.
            SdkLog.logInfo(logTag, "ONADER = " + (errorInfo != null ? errorInfo.toString() : "empty"));
        }

        @Override
        public void onAdDismissed() {
            SdkLog.logInfo(logTag, "ONADDD enter");
        }

        @Override
        public void onAdExposure() {
            SdkLog.logInfo(logTag, "ONADEPS enter");
        }
    };
}
