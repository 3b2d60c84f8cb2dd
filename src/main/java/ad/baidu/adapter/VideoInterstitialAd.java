/*
 * Wrapper for a video-before-play SDK interstitial that is drawn into a layout of the host
 * activity. show reuses or creates a centered container with a fixed id inside the activity's
 * content view and has the SDK draw into it. notifyClosed later reports the close and removes that
 * container again. The activity is held only weakly, so the wrapper does not keep it reachable.
 */
package ad.baidu.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.wss.bbb.e.core.R;

import ad.mediation.request.AdBase;
import ad.sdk.callback.AdInteractionCallback;
import ad.sdk.callback.AdStateCallback;
import ads.util.ActivityProvider;
import app.sdk.config.locator.ServiceLocator;

import java.lang.ref.WeakReference;

public class VideoInterstitialAd extends AdBase {
    private ad.banner.view.InterstitialAd2 loader;
    private AdInteractionCallback listener;
    private WeakReference<Activity> activityRef;

    public VideoInterstitialAd(ad.banner.view.InterstitialAd2 adk) {
        super(InterstitialAdFactory.create(adk));
        this.loader = adk;
    }


    @Override
    public void show(Activity activity, AdInteractionCallback adInteractionCallback) {
        beforeShow();
        this.listener = adInteractionCallback;
        // Read back in removeContainer; if the activity has been collected by then, the container
        // is left in place.
        activityRef = new WeakReference<>(activity);

        // Reuse the container if it is already attached, otherwise add one centered over the content view
        RelativeLayout container = activity.findViewById(R.id.adv_bd_interstitial_container);
        if (container != null) {
            // Old children are cleared so the new ad is not drawn on top of a previous one.
            container.removeAllViews();
        } else {
            // The content view is cast to FrameLayout so that wrap-content params with center
            // gravity can be used.
            FrameLayout parent = activity.findViewById(android.R.id.content);
            container = new RelativeLayout(activity);
            container.setId(R.id.adv_bd_interstitial_container);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            parent.addView(container, params);
        }

        loader.showInLayout(activity, container);
    }

    public void notifyClicked() {
        AdStateCallback stateCallback = getStateCallback();
        if (stateCallback != null) {
            stateCallback.onAdClick();
        }

        AdInteractionCallback interactionCallback = listener;
        if (interactionCallback != null) {
            interactionCallback.onAdClick();
        }
    }

    public void notifyClosed() {
        AdStateCallback stateCallback = getStateCallback();
        if (stateCallback != null) {
            stateCallback.onAdClose();
        }

        AdInteractionCallback interactionCallback = listener;
        if (interactionCallback != null) {
            interactionCallback.onAdClose();
        }

        // The container is removed after both callbacks run, so listeners still see the ad view
        // attached.
        removeContainer();
    }

    public void notifyShown() {
        AdStateCallback stateCallback = getStateCallback();
        if (stateCallback != null) {
            stateCallback.onAdShow();
        }

        AdInteractionCallback interactionCallback = listener;
        if (interactionCallback != null) {
            interactionCallback.onAdShow();
        }
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public int getMaterialType() {
        // Material type 5, the same as RewardVideoAd, while the plain interstitial reports 3.
        return 5;
    }

    /**
     * Acts only while the activity is still referenced and active. Any exception is swallowed, so
     * cleanup cannot make a close fail.
     */
    private void removeContainer() {
        try {
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null && ServiceLocator.get(ActivityProvider.class).isActive(activity)) {
                    RelativeLayout layout = activity.findViewById(R.id.adv_bd_interstitial_container);
                    if (layout != null) {
                        layout.removeAllViews();
                        FrameLayout parent = activity.findViewById(android.R.id.content);
                        parent.removeView(layout);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
