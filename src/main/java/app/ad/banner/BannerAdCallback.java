package app.ad.banner;

import app.ads.feed.AdErrorInfo;
import app.ads.feed.AdListener;
import ad.log.AdLog;

/**
 * 作用：banner广告回调事件定义
 */
public interface BannerAdCallback extends AdListener {

    // 默认实现，只打印日志
    BannerAdCallback EMPTY = new BannerAdCallback() {
        // EMPTY only logs, and a null errorInfo is logged as "empty" instead of throwing.
        public static final String logTag = "BNADEYLNER";

        @Override
        public void onAdError(AdErrorInfo errorInfo) {
            AdLog.logInfo(logTag, "ONADER = " + (errorInfo != null ? errorInfo.toString() : "empty"));
        }

        @Override
        public void onAdShow() {
            AdLog.logInfo(logTag, "ONADSW enter");
        }

        @Override
        public void onAdClicked() {
            AdLog.logInfo(logTag, "ONADCD enter");
        }

        @Override
        public void onAdDismissed() {
            // Dismiss is logged as ONADDM here, unlike ONADDD in the other listeners.
            AdLog.logInfo(logTag, "ONADDM enter");
        }

        @Override
        public void onAdExposure() {
            AdLog.logInfo(logTag, "ONADEPS enter");
        }
    };

    void onAdDismissed();

    void onAdExposure();

    void onAdClicked();

    void onAdShow();
}
