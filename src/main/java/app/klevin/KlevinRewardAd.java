/*
 * Wraps a Klevin SDK RewardAd as a RewardAdItem and routes its playback events through a
 * per-instance RewardAdDispatcher. Static state links all instances to the SDK's reward activity
 * through a lifecycle listener that the first constructor registers with ActivityStack. That
 * listener captures the reward activity's container on creation, and on destruction it may notify
 * and then clear the static sAdListener. onAdShowPage counts an exposure, hands the base-class
 * listener to the dispatcher, attaches the SDK listener and then shows the ad.
 */
package app.klevin;

import android.app.Activity;
import android.view.ViewGroup;

import com.tencent.klevin.ads.ad.RewardAd;

import app.sdk.config.lifecycle.ActivityLifecycleListener;
import app.sdk.config.lifecycle.ActivityStack;
import app.sdk.config.lifecycle.ActivityLifecycleAdapter;
import app.sdk.config.locator.ServiceLocator;
import ad.sdk.callback.AdLoadListener;
import ad.sdk.callback.PermissionChecker2;
import ad.mediation.request.AdType;
import app.ad.sdk.core.mediation.request.RewardAdItem;
import app.ad.sdk.core.mediation.view.ViewGroupFinder;

/**
 * 游可赢激励视频广告
 * 包装 Klevin SDK 的 RewardAd。
 */
public class KlevinRewardAd extends RewardAdItem {

    /**
     * Set when a reward activity is created, and set back to null whenever any activity is
     * destroyed, reward or not.
     */
    public static ViewGroup sContainer;
    public static AdLoadListener sAdListener;
    private static ActivityStack sAdManager = ServiceLocator.get(ActivityStack.class);
    /**
     * Static, so only the first KlevinRewardAd constructed registers activityCallback; later
     * instances share it.
     */
    private static boolean sHooked = false;

    private final RewardAd rewardAd;

    private RewardAdDispatcher dispatcher;

    private static final ActivityLifecycleListener activityCallback = new ActivityLifecycleAdapter() {

        @Override
        public void onActivityCreated(Activity activity) {
            super.onActivityCreated(activity);
            // Matching uses the simple class name only, so any class with one of the two names in
            // checkRewardActivity matches, whatever its package.
            String name = activity.getClass().getSimpleName();
            if (isRewardActivity(name)) {
                sContainer = ViewGroupFinder.INSTANCE.findContainer(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String name = activity.getClass().getSimpleName();
            if (isRewardActivity(name)) {
                rewardShowing = false;
            }

            // A PermissionChecker2 lookup that throws a RuntimeException leaves the checker null,
            // which counts as unavailable.
            PermissionChecker2 checker = null;
            try {
                checker = ServiceLocator.get(PermissionChecker2.class);
            } catch (RuntimeException ignore) {
            }
            boolean locked = getAdManager().isBackground();
            // The listener is notified and cleared only for a reward activity, and only when
            // isBackground is true or the checker reports available. Otherwise sAdListener
            // survives this destruction.
            if (locked || (checker != null && checker.isAvailable())) {
                if (isRewardActivity(name)) {
                    if (sAdListener != null) {
                        AdLoadListener callback = sAdListener;
                        if (callback != null) {
                            // Type 1 if isForeground is true when the activity is destroyed, else
                            // 2. For example, destruction while in the background gives AdType(2).
                            AdType adType = new AdType(getAdManager().isForeground() ? 1 : 2);
                            callback.onAdFailed(adType);
                        }
                    }
                    sAdListener = null;
                }
            }
            sContainer = null;
        }
    };

    /**
     * 创建激励视频广告包装实例
     *
     * @param rewardVideoAd Klevin SDK 的 RewardAd 对象
     */
    public KlevinRewardAd(RewardAd rewardVideoAd) {
        super(RewardAdConverter.convert(rewardVideoAd));
        this.rewardAd = rewardVideoAd;
        // Each ad gets its own dispatcher. The sink passed to it is whatever getEventSink returns
        // at construction.
        dispatcher = new RewardAdDispatcher();
        dispatcher.setCallback(getEventSink());
        if (!sHooked) {
            sHooked = true;
            sAdManager.registerCallback(activityCallback);
        }
    }

    /**
     * 展示广告并设置回调
     */
    @Override
    public void onAdShowPage(Activity activity) {
        incrementExposure();

        // loadListener is set on the dispatcher before the SDK listener is attached, so it is
        // already in place when the first SDK event arrives.
        setAdListener(loadListener);

        RewardAd rewardVideoAd = this.rewardAd;
        // The exposure and listener wiring happen even with no SDK ad; in that case nothing is
        // shown.
        if (rewardVideoAd == null) {
            return;
        }

        // The no-argument overrides do the following in order: click, reward notice, loaded
        // cleared plus show, nothing, video completion, loaded set. The override taking an error
        // type and description goes to notifyError.
        rewardVideoAd.setListener(new RewardAd.RewardAdListener() {
            @Override
            public void a() {
                getDispatcher(KlevinRewardAd.this).notifyClick();
            }

            @Override
            public void b() {
                getDispatcher(KlevinRewardAd.this).notifyReward();
            }

            @Override
            public void c(int errorType, String description) {
                getDispatcher(KlevinRewardAd.this).notifyError(errorType, description);
            }

            @Override
            public void d() {
                markNotLoaded(KlevinRewardAd.this, false);
                getDispatcher(KlevinRewardAd.this).notifyShow();
            }

            @Override
            public void e() {
            }

            @Override
            public void f() {
                // Completion switches the dispatcher's type to 1, which changes the AdType that a
                // later notifyReward reports.
                getDispatcher(KlevinRewardAd.this).markVideoCompleted();
            }

            @Override
            public void g() {
                markLoaded(KlevinRewardAd.this, true);
            }
        });
        rewardVideoAd.show();
    }

    public void setAdListener(AdLoadListener listener) {
        dispatcher.setAdListener(listener);
    }

    /**
     * 判断是否可下载
     *
     * @return 是否可下载
     */
    @Override
    public boolean isDownload() {
        return false;
    }

    /**
     * 获取素材类型
     *
     * @return 素材类型
     */
    @Override
    public int getMaterialType() {
        return 5;
    }

    private static boolean isRewardActivity(String name) {
        return checkRewardActivity(name);
    }

    private static ActivityStack getAdManager() {
        return sAdManager;
    }

    private static RewardAdDispatcher getDispatcher(KlevinRewardAd ad) {
        return ad.dispatcher;
    }

    private static boolean markLoaded(KlevinRewardAd ad, boolean value) {
        ad.loaded = value;
        return value;
    }

    private static boolean markNotLoaded(KlevinRewardAd ad, boolean value) {
        ad.loaded = value;
        return value;
    }

    /**
     * Only these two simple class names count as the reward activity; any other activity leaves
     * the reward state alone.
     */
    private static boolean checkRewardActivity(String name) {
        return "YKYRewardAdCloudActivity".equals(name) || "RewardAdActivity".equals(name);
    }
}
