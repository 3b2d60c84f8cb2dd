/*
 * Rewarded-video wrapper that shows the SDK ad and works with AdCallbackRelay to report the close
 * to the load listener. showAd publishes the listener both in the static callback field and in the
 * relay. The close is then reported by the relay's dismissal event, or by a static
 * activity-lifecycle hook when one of two SDK reward activities is destroyed. The relay's
 * dismissal clears the static field, so a hook that runs afterwards reports nothing. The hook is
 * registered only on the first construction.
 */
package ad.baidu.adapter;

import android.app.Activity;

import ad.mediation.request.AdType;
import ad.mediation.request.RewardAdBase;
import ad.sdk.callback.AdLoadListener;
import ad.sdk.callback.PermissionChecker2;
import ads.util.EcpmFormatter;
import app.sdk.config.lifecycle.ActivityLifecycleListener;
import app.sdk.config.lifecycle.ActivityLifecycleAdapter;
import app.sdk.config.lifecycle.ActivityStack;
import app.sdk.config.locator.ServiceLocator;
import ad.banner.view.c2;

public class RewardVideoAd extends RewardAdBase {
    /**
     * Static, so it holds only the listener of the most recent showAd across all instances.
     */
    public static AdLoadListener callback;
    private static boolean registered;
    private static ActivityStack activityManager;

    private static final ActivityLifecycleListener activityListener;

    static {
        activityManager = ServiceLocator.get(ActivityStack.class);
        // Delivers the close event when the SDK's reward activity is destroyed
        activityListener = new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                String className = activity.getClass().getSimpleName();

                if (isRewardActivity(className)) {
                    // Any destroyed reward activity resets the showing flag, even when no close is
                    // reported.
                    RewardAdBase.rewardShowing = false;
                }

                // A RuntimeException from the lookup leaves provider null, which counts as
                // unavailable.
                PermissionChecker2 provider = null;
                try {
                    provider = ServiceLocator.get(PermissionChecker2.class);
                } catch (RuntimeException ignored) {
                }
                // Reporting happens only while in background or with an available checker; e.g.
                // foreground with no checker reports nothing and leaves callback set.
                boolean shouldArm = getActivityManager().isBackground() ||
                        provider != null && provider.isAvailable();
                if (shouldArm && isRewardActivity(className)) {
                    AdLoadListener cb = callback;
                    if (cb != null) {
                        if (cb != null) {
                            // Reason 1 when isForeground() is true at this point, else 2.
                            int reason = getActivityManager().isForeground() ? 1 : 2;
                            AdType adFailure = new AdType(reason);
                            cb.onAdFailed(adFailure);
                        }
                    }
                    callback = null;
                }

            }
        };
    }

    private c2 ad;
    private AdCallbackRelay dispatcher;

    public RewardVideoAd(c2 adk, AdCallbackRelay callback) {
        super(BidAdMapper.create(adk));
        this.ad = adk;
        this.dispatcher = callback;
        // Show and click events that the relay receives go to this ad's state callback.
        callback.setAdListener(getStateCallback());

        if (!registered) {
            registered = true;
            activityManager.registerCallback(activityListener);
        }
    }

    public static ActivityStack getActivityManager() {
        return activityManager;
    }

    private void setCallback(AdLoadListener adListener) {
        dispatcher.setCallback(adListener);
    }

    public static boolean isRewardActivity(String className) {
        return matchesRewardActivity(className);
    }

    private static boolean matchesRewardActivity(String name) {
        return "MobRewardVideoActivity".equals(name) ||
                "BDRewardVideoCloudActivity".equals(name);
    }

    @Override
    public String getECPMLevel() {
        return this.ad.c();
    }

    @Override
    public String formatEcpm(int floorPrice) {
        String price = EcpmFormatter.format(floorPrice);
        this.ad.a(price);
        return price;
    }

    @Override
    public void reportBidLoss(int price, int reason) {
        // Reports price minus one as a string, e.g. 300 becomes "299"; reason is not used.
        this.ad.b("" + (price - 1));
    }

    @Override
    public void showAd(Activity activity) {
        beforeShow();
        // The listener is published to the lifecycle hook and to the relay before the SDK is asked
        // to show, so a close during showing reaches it.
        callback = loadListener;
        setCallback(callback);

        c2 rewardAd = ad;
        if (rewardAd != null){
            rewardAd.l();
        }

    }

    @Override
    public boolean isVideo() { return false; }

    @Override
    public int getMaterialType() {
        return 5;
    }
}
