/*
 * Declares the banner ad events and a shared EMPTY instance that only logs each event under one
 * tag. Callers can pass EMPTY instead of a null callback, so every event still has a receiver.
 */
package app.ad.banner;

import app.ads.feed.AdErrorInfo;
import app.ads.feed.AdListener;
import ads.util.SdkLog;

/**
 * 作用：banner广告回调事件定义
 */
public interface BannerAdCallback extends AdListener {

    // 默认实现，只打印日志
    BannerAdCallback EMPTY = new BannerAdCallback() {
        public static final String logTag = "BNADEYLNER";

        @Override
        public void onAdError(AdErrorInfo errorInfo) {
            // A null error is logged as the word empty instead of calling toString on it, which
            // would throw.
            SdkLog.logInfo(logTag, "ONADER = " + (errorInfo != null ? errorInfo.toString() : "empty"));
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
        public void onAdDismissed() {
            SdkLog.logInfo(logTag, "ONADDM enter");
        }

        @Override
        public void onAdExposure() {
            SdkLog.logInfo(logTag, "ONADEPS enter");
        }
    };

    void onAdDismissed();

    void onAdExposure();

    void onAdClicked();

    void onAdShow();
}
