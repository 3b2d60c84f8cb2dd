/*
 * General ad interaction events plus EMPTY_LISTENER, a default that logs each event under one tag
 * and does nothing else. It can be used wherever a listener that is not null is needed.
 */
package app.ad.listener;

import app.ads.feed.AdErrorInfo;
import app.ads.feed.AdListener;
import ads.util.SdkLog;

public interface AdInteractionListener extends AdListener {

	// 默认实现，只打印日志
	AdInteractionListener EMPTY_LISTENER = new AdInteractionListener() {
		public static final String logTag = "SLSADEYLSN";
		@Override
		public void onAdError(AdErrorInfo errorInfo) {
			// Null error info is logged as empty, so this default accepts a missing error object.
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
			SdkLog.logInfo(logTag, "ONADDD enter");
		}
		@Override
		public void onAdExposure() {
			SdkLog.logInfo(logTag, "ONADEPS enter");
		}
	};

	void onAdDismissed();

	void onAdExposure();

	@Override
	void onAdError(AdErrorInfo errorInfo);

	void onAdClicked();

	void onAdShow();

}
