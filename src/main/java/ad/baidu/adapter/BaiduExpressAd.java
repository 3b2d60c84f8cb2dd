/*
 * Wraps an f_2 view produced by the loader as an express ad. show and showInContainer both install
 * the callback wrapper, call prepare and attach the view, either to an activity, kept through a
 * weak reference for dismiss, or to a given container, and then make the view visible. The notify
 * methods are called by the loader's listener to turn view events into AdStateCallback calls;
 * notifyClose also dismisses.
 */
package ad.baidu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import ad.sdk.callback.AdStateCallback;
import ad.sdk.callback.AdVideoCallback;
import ad.mediation.sdk.core.api.request.BaseExpressAd;
import app.sdk.config.locator.ServiceLocator;
import ads.util.ActivityProvider;
import ad.banner.view.f_2;

/**
 * Baidu Express Ad
 */
public class BaiduExpressAd extends BaseExpressAd {

    private f_2 adView;
    private WeakReference<Activity> activityRef;

    public BaiduExpressAd(f_2 view) {
        super(DefaultAdFactory.create(view));
        this.adView = view;
    }

    @Override
    public void dismiss() {
        // Removal is tried only when the activity still exists and is reported active; any
        // exception is swallowed so adView.d() below always runs.
        try {
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null
                        && ServiceLocator.get(ActivityProvider.class).isActive(activity)) {
                    removeFromActivity(activity);
                }
            }
        } catch (Exception e) {
            // ignored
        }
        adView.d();
    }

    @Override
    public void show(Activity activity, int width, int height, int timeout, boolean willCloseEnable, AdVideoCallback callback) {
        setAdCallback(new BaseExpressAd.CallbackWrapper(this, callback));
        prepare();
        // Held weakly so the ad does not keep the activity alive; showInContainer sets no
        // reference, so dismiss then skips the removal step.
        this.activityRef = new WeakReference<>(activity);
        attachToActivity(activity, adView, width, height, timeout, willCloseEnable);
        adView.setVisibility(View.VISIBLE);
    }

    public void notifyClick() {
        AdStateCallback callback = getStateCallback();
        if (callback != null) {
            callback.onAdClick();
        }
    }

    public void notifyClose() {
        AdStateCallback callback = getStateCallback();
        if (callback != null) {
            callback.onAdClose();
        }

        dismiss();
    }

    public void notifyExposure() {
        AdStateCallback callback = getStateCallback();
        if (callback != null) {
            callback.onAdShow();
        }
    }

    @Override
    public void showInContainer(ViewGroup container, AdVideoCallback callback) {
        setAdCallback(new BaseExpressAd.CallbackWrapper(this, callback));
        prepare();
        attachToContainer(container, adView);
        adView.setVisibility(View.VISIBLE);
    }
}
