package app.ad.listener;

import app.ads.feed.AdErrorInfo;
import app.ads.feed.AdListener;
import ad.log.AdLog;

/**
 * Ad display and interaction callbacks. EMPTY_LISTENER only logs each call, so callers can use it
 * when no listener is supplied.
 */
public interface AdInteractionListener extends AdListener {

	// 默认实现，只打印日志
	AdInteractionListener EMPTY_LISTENER = new AdInteractionListener() {
		public static final String logTag = "SLSADEYLSN";
		@Override
		public void onAdError(AdErrorInfo errorInfo) {
			// A null errorInfo is logged as "empty" instead of throwing.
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
			AdLog.logInfo(logTag, "ONADDD enter");
		}
		@Override
		public void onAdExposure() {
			AdLog.logInfo(logTag, "ONADEPS enter");
		}
	};

	void onAdDismissed();

	void onAdExposure();

	@Override
	void onAdError(AdErrorInfo errorInfo);

	void onAdClicked();

	void onAdShow();

}
