/*
 * No-op implementation of both the event handler and the interaction listener, so one object can
 * fill either slot when nothing should react.
 */
package app.ad.listener;

import app.ads.feed.AdErrorInfo;
import app.ad.sdk.core.AdEventHandler;

/**
 * 作用：所有回调的空实现。
 */
public class AdListenerDefault implements AdEventHandler, AdInteractionListener {

	@Override
	public void onAdError(AdErrorInfo errorInfo) {
	}

	@Override
	public void onAdShow() {
	}

	@Override
	public void onAdClicked() {
	}

	@Override
	public void onAdDismissed() {
	}

	@Override
	public void onAdExposure() {
	}

	// 事件接口的默认处理方法
	@Override
	public boolean handleEvent(String api, Object p1, Object p2, Object p3) {
		// Returns false for any api name and arguments; the parameters are never read.
		return false;
	}
}
