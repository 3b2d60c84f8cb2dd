/*
 * Extends the reward view with teardown and with adding and removing RewardAd2 objects as
 * listeners.
 */
package app.ad.reward;

public interface RewardAdManager extends RewardAdView {
    void destroy();

    void addListener(RewardAd2 rewardAdListener);

    void removeListener(RewardAd2 rewardAdListener);
}
