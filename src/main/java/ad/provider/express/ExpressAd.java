/*
 * Presents a cached RewardAd2 video as an AdSlot, sending its events through the
 * ExpressAdEventRelay it is given and through a static listener. The constructor points the
 * relay's show and click target at the slot's state callback. On first construction only, it
 * registers one shared lifecycle callback with the ActivityStack. showAd publishes loadListener
 * both as the static currentListener and to the relay, then asks the video cache to show. When a
 * listed video activity is destroyed in the background, the lifecycle callback reports a close
 * AdType to currentListener and clears it.
 */
package ad.provider.express;

import android.app.Activity;

import app.ad.reward.RewardAd2;
import app.sdk.config.lifecycle.ActivityLifecycleAdapter;
import app.sdk.config.lifecycle.ActivityLifecycleListener;
import app.sdk.config.lifecycle.ActivityStack;
import ad.sdk.callback.AdLoadListener;
import ad.sdk.callback.DownloadCallback;
import ad.sdk.callback.PermissionChecker2;
import ad.mediation.request.AdException;
import ad.mediation.sdk.core.platform.request.AdSlot;
import ad.mediation.request.AdType;
import app.sdk.config.locator.ServiceLocator;

public class ExpressAd extends AdSlot {
    /**
     * ExpressAdLoader sets this before handing the slot to callers; getECPMLevel and showAd
     * dereference it, so it must be set first.
     */
    private RewardAd2 videoCache;
    private ExpressAdEventRelay eventRelay;
    private static ActivityStack sdkManager = ServiceLocator.get(ActivityStack.class);
    /**
     * Guards one-time registration; the lifecycle callback is static, so every ExpressAd instance
     * shares the single registered callback.
     */
    private static boolean activityCallbackRegistered = false;

    /**
     * Static, so only the most recently shown ad's listener is tracked; it is cleared after a
     * close is delivered, either here or by ExpressAdEventRelay.notifyClose.
     */
    public static AdLoadListener currentListener;

    // 直接匿名类处理生命周期
    private static final ActivityLifecycleListener activityLifecycleCallback = new ActivityLifecycleAdapter() {

        @Override
        public void onActivityDestroyed(Activity activity) {
            String activityName = activity.getClass().getSimpleName();
            // Destroying any listed video activity resets AdSlot.rewardShowing, regardless of the
            // background check that follows.
            if (ExpressAd.isVideoActivity(activityName)) {
                AdSlot.rewardShowing = false;
            }

            PermissionChecker2 permissionChecker = null;
            // A PermissionChecker2 missing from the ServiceLocator surfaces as a RuntimeException
            // and is treated the same as an unavailable checker.
            try {
                permissionChecker = ServiceLocator.get(PermissionChecker2.class);
            } catch (RuntimeException e) {
                //不需要log
            }
            // A close is reported only when the app is backgrounded or the checker is available,
            // and only for a video activity. The AdType is 1 if the stack reports foreground at
            // this moment, else 2.
            if (sdkManager.isBackground() || (permissionChecker != null && permissionChecker.isAvailable())) {
                if (!isVideoActivity(activityName)) {
                    return;
                }
                AdLoadListener listener = currentListener;
                if (listener != null) {
                    if (listener != null) {
                        listener.onAdFailed(new AdType(sdkManager.isForeground() ? 1 : 2));
                    }
                }
                currentListener = null;
            }

        }

    };

    public static boolean isVideoActivity(String simpleName) {
        return isVideoActivityName(simpleName);
    }

    private static boolean isVideoActivityName(String simpleName) {
        return ("PortraitADActivity".equals(simpleName)
                || "GDTPortraitCloudActivity".equals(simpleName)
                || "RewardvideoPortraitADActivity".equals(simpleName)
                || "GDTRewardVideoPortraitCloudActivity".equals(simpleName));
    }

    public ExpressAd(ExpressAdEventRelay eventRelay) {
        super(ExpressAdInfoFactory.createDefaultInfo());
        this.eventRelay = eventRelay;
        // The relay keeps the state callback obtained at construction time and uses it for every
        // show and click it forwards.
        eventRelay.setAdShowListener(getStateCallback());
        if (!activityCallbackRegistered) {
            activityCallbackRegistered = true;
            sdkManager.registerCallback(activityLifecycleCallback);
        }

    }

    public static ActivityStack getSdkManager() {
        return sdkManager;
    }

    @Override
    public String getECPMLevel() {
        // 透传视频实例

        return videoCache.getECPMLevel();
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public void showAd(Activity activity) {
        resetState();
        // The static field and the relay receive the same loadListener, so a close reaches it
        // whether the lifecycle callback or the relay reports it.
        currentListener = loadListener;
        setEventListener(loadListener);
        boolean result = videoCache.show(activity);
        // A false return from show is reported to loadListener.onAdLoaded as an AdException with
        // code -1.
        if (!result) {
            loadListener.onAdLoaded(new AdException(-1, "视频过期或被释放"));
        }
    }

    @Override
    public void bindListener(DownloadCallback listener) {

    }



    public void setVideoCache(RewardAd2 videoCache) {
        this.videoCache = videoCache;
    }

    public void setEventListener(AdLoadListener listener) {
        eventRelay.setListener(listener);
    }

    /**
     * Despite the parameter name, this sets the inherited loaded flag; ExpressAdLoader calls it
     * with true when the video completes.
     */
    public void setVideoCached(boolean videoCache) {
        this.loaded = videoCache;
    }
}
