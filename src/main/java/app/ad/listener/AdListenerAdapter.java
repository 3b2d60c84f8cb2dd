/*
 * Abstract base that gives empty bodies for load info, video completion and play time, and leaves
 * the interaction events to subclasses.
 */
package app.ad.listener;

import app.ads.feed.AdLoadedInfo;

public abstract class AdListenerAdapter implements AdInteractionListener {

	public void onAdInfo(AdLoadedInfo contextInfo) {
	}

	public void onVideoComplete() {
	}

	public void onPlayTime(long playTime) {
	}
}
