/*
 * A banner ad template built once the banner has shown, wrapping a container that already holds
 * the partner view. show and showInContainer install a callback wrapper and call prepare before
 * attaching the container. show also keeps a weak reference to the activity, so dismiss can later
 * find and remove the container by its id. Click, show and close events from the loader go to the
 * state callback, and a close also dismisses the banner.
 */
package ad.platform.sdk.banner;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wss.bbb.e.core.R;

import app.sdk.config.locator.ServiceLocator;
import ad.platform.sdk.NativeAdInfo;
import ad.sdk.callback.AdStateCallback;
import ad.sdk.callback.AdVideoCallback;
import ad.mediation.request.AdTemplateInfo;
import ad.mediation.sdk.core.api.request.BaseExpressAd;
import ads.util.ActivityProvider;
import ads.util.DisplayMetricsHelper;

import java.lang.ref.WeakReference;

public class BannerAd extends BaseExpressAd implements AdTemplateInfo {

    /**
     * The activity given at construction, returned by getActivity; it can differ from the one
     * passed to show.
     */
    private final Activity activity;
    private FrameLayout container;
    /**
     * Set only by show; after showInContainer alone it stays null and dismiss does nothing.
     */
    private WeakReference<Activity> activityRef;
    private DisplayMetricsHelper displayMetrics = ServiceLocator.get(DisplayMetricsHelper.class);

    public BannerAd(Activity activity, FrameLayout container) {
        super(new NativeAdInfo());
        this.activity = activity;
        this.container = container;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void show(Activity act, int width, int height, int autoClose, boolean clickClose, AdVideoCallback listener) {
        setAdCallback(new CallbackWrapper(this, listener));
        prepare();
        // A weak reference, so holding this ad does not keep a finished activity alive.
        activityRef = new WeakReference<>(act);
        attachToActivity(act, container, width, height, autoClose, clickClose);
    }

    @Override
    public void dismiss() {

        try {
            WeakReference<Activity> weakActivity = activityRef;
            if (weakActivity == null) return;
            Activity act = weakActivity.get();
            // The container is removed only while the activity is still referenced and reported
            // active.
            if (act != null && ServiceLocator.get(ActivityProvider.class).isActive(act)) {
                // Found by id in the activity; this local shadows the container field.
                FrameLayout container = act.findViewById(R.id.adv_banner_container);
                if (container != null) {
                    // Emptying the container, then detaching it from the content view, removes
                    // both the ad view and its holder; any exception here is ignored.
                    container.removeAllViews();
                    FrameLayout contentView = act.findViewById(android.R.id.content);
                    contentView.removeView(container);
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public boolean isVideo() {
        return false;
    }

    /**
     * Always true once the banner is built.
     */
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    @Override
    public void showInContainer(ViewGroup act, AdVideoCallback listener) {
        setAdCallback(new CallbackWrapper(this, listener));
        prepare();
        this.attachToContainer(act, container);
    }

    @Override
    public int getMaterialType() {
        return 3;
    }

    public void onAdClicked() {
        AdStateCallback callback = getStateCallback();
        if (callback != null) {
            callback.onAdClick();
        }
    }

    public void onAdClosed() {
        AdStateCallback callback = getStateCallback();
        if (callback != null) {
            callback.onAdClose();
        }
        // The close callback runs before the view is removed.
        dismiss();
    }

    public void onAdShown() {
        AdStateCallback callback = getStateCallback();
        if (callback != null) {
            callback.onAdShow();
        }
    }

}
