package ad.mediation.sdk.core.api.request;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.mediation.request.AdContainer;
import ad.sdk.callback.AdInfoHolder;
import ad.sdk.callback.AdStateCallback;
import ad.sdk.callback.AdVideoCallback;

/**
 * An express (template) ad: the SDK renders the view, this places it over an activity or into a
 * container and takes it away again.
 */
public abstract class BaseExpressAd extends AdContainer {
    private AdVideoCallback adCallback;

    public BaseExpressAd(AdInfoHolder source) {
        super(source);
    }

    public abstract void dismiss();

    public abstract void show(Activity activity, int width, int height, int timeout, boolean willCloseEnable,
                              AdVideoCallback callback);

    public abstract void showInContainer(ViewGroup container, AdVideoCallback callback);

    public void setAdCallback(AdVideoCallback callback) {
        adCallback = callback;
    }

    public AdVideoCallback getAdCallback() {
        return adCallback;
    }

    public void prepare() {
        startShowTimer();
    }

    public AdStateCallback getStateCallback() {
        return new BaseNativeAd.ShowCounter(this);
    }

    private View shownView;

    /** Puts the view centred over the activity's content, sized width x height (0 or less: wrap). */
    public void attachToActivity(Activity activity, View view, int width, int height, int timeout,
                                 boolean willCloseEnable) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        detach(view);
        content.addView(view, new FrameLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        shownView = view;
    }

    public void attachToContainer(ViewGroup container, View view) {
        detach(view);
        container.removeAllViews();
        container.addView(view);
        shownView = view;
    }

    public void removeFromActivity(Activity activity) {
        if (shownView != null) {
            detach(shownView);
            shownView = null;
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Passes the video events on to the caller's callback, which may be null. */
    public static class CallbackWrapper extends BaseNativeAd.CallbackWrapper {
        public CallbackWrapper(BaseExpressAd ad, AdVideoCallback callback) {
            super(ad, callback);
        }
    }
}
