/*
 * Reward ad object that carries load info and can be shown on an activity, reporting whether it
 * has been shown and when it expires.
 */
package app.ad.reward;

import android.app.Activity;

import app.ads.feed.AdLoadedInfo;

/**
 * 激励广告接口
 */
public interface RewardAd2 extends AdLoadedInfo {
    boolean show(Activity activity);

    boolean hasShown();

    // 激励广告过期时间
    long getExpireTimestamp();
}
