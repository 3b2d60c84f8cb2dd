/*
 * Maps the feed adapters' methods onto BaseNativeAd: each BaseNativeAd hook calls the matching
 * method here. For example, bindClickView calls bindAdView and renderMedia calls bindVideoView.
 * Bid reporting is answered with null and a no-op. setDialog and showAd hand the dialog or
 * activity to showInDialog or attachToActivity, which do nothing unless a subclass overrides them.
 * The extra public methods are aliases for BaseNativeAd and AdContainer calls.
 */
package ad.mediation.request;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wss.bbb.e.InnerMediaView;

import java.util.HashSet;
import java.util.List;

import ad.mediation.sdk.core.api.request.BaseNativeAd;
import ad.mediation.sdk.core.common.AdListenerHolder;
import ad.sdk.callback.AdInfoHolder;
import ad.sdk.callback.AdStateCallback;
import ad.sdk.callback.AdStrategy;
import ad.sdk.callback.AdVideoCallback;
import ad.sdk.callback.DownloadCallback;
import ads.union.sdk.core.MediaListener;
import ads.union.sdk.core.MediaParams;
import app.sdk.config.VideoEventListener;
import app.sdk.config.VideoOptions;

/**
 * The native ad base of the feed-SDK adapters (wss, luck): the BaseNativeAd of the mediation under
 * the names these adapters use. Clicks are bound by bindAdView, media by bindVideoView, the label
 * by bindImage; a dialog or activity the ad is shown in goes to showInDialog / attachToActivity.
 */
public abstract class NativeAdWithCallbacks extends BaseNativeAd {

    /** Used when the media is bound without options: muted autoplay, detail page, no user control. */
    private static final VideoOptions DEFAULT_VIDEO_OPTIONS = new VideoOptions() {
        @Override
        public boolean isAutoPlayMuted() {
            return true;
        }

        @Override
        public boolean isEnableDetailPage() {
            return true;
        }

        @Override
        public int getAutoPlayPolicy() {
            return 1;
        }

        @Override
        public boolean isEnableUserControl() {
            return false;
        }
    };

    public NativeAdWithCallbacks(AdInfoHolder source) {
        super(source);
    }

    public abstract View bindAdView(View viewRoot, List<View> clickableViews, List<View> creativeViews,
                                    View interactView, AdVideoCallback listener);

    public abstract void bindVideoView(InnerMediaView view, VideoOptions options, VideoEventListener listener);

    public abstract void bindImage(ImageView imageAd, int position);

    public abstract boolean isAppAd();

    public abstract String getPlatformName();

    /**
     * Empty by default; setDialog calls it after the dialog is stored.
     */
    public void showInDialog(Dialog dialog) {
    }

    /**
     * Empty by default; showAd calls it instead of showing a stored dialog.
     */
    public void attachToActivity(Activity activity) {
    }

    @Override
    public String getSdkName() {
        return getPlatformName();
    }

    /** The feed SDKs take no bid reports. */
    @Override
    public String reportAction(int actionType) {
        return null;
    }

    @Override
    public void reportResult(int actionType, int result) {
    }

    @Override
    public void setLabel(ImageView view, int style) {
        bindImage(view, style);
    }

    @Override
    public View bindClickView(View container, List<View> clickViews, List<View> creativeViews,
                              View privacyView, AdVideoCallback callback) {
        // The privacy view is passed in the interactView slot.
        return bindAdView(container, clickViews, creativeViews, privacyView, callback);
    }

    @Override
    public void renderMedia(InnerMediaView mediaView, MediaParams params, MediaListener listener) {
        // Params that are not VideoOptions get the muted-autoplay defaults, and a listener that is
        // not a VideoEventListener becomes null.
        bindVideoView(mediaView,
                params instanceof VideoOptions ? (VideoOptions) params : DEFAULT_VIDEO_OPTIONS,
                listener instanceof VideoEventListener ? (VideoEventListener) listener : null);
    }

    @Override
    public boolean isDownloadApp() {
        return isAppAd();
    }

    @Override
    public void setDialog(Dialog dialog) {
        // Stores the dialog in the base class first, then hands it to showInDialog.
        super.setDialog(dialog);
        showInDialog(dialog);
    }

    @Override
    public void showAd(Activity context) {
        // Does not call super, so a stored dialog is not shown from here; only attachToActivity
        // runs.
        attachToActivity(context);
    }

    /**
     * Alias of setAdCallback, so this callback feeds pauseVideo and resumeVideo.
     */
    public void setViewListener(AdVideoCallback listener) {
        setAdCallback(listener);
    }

    public void prepareView() {
        // Alias of prepare, which starts the show timer.
        prepare();
    }

    public void prepareContainer(ViewGroup container) {
        setContainer(container);
    }

    public AdStateCallback getAdStateCallback() {
        // Each call builds a new ShowCounter through getStateCallback.
        return getStateCallback();
    }

    public HashSet<AdListenerHolder<DownloadCallback>> getVideoCallbacks() {
        return getListenerHolders();
    }

    public void reportStrategy(AdStrategy strategy) {
        // Stores the strategy, which getAdConfig then returns.
        dispatchStatus(strategy);
    }

    /** Passes the view's ad and video events on to the caller's callback. */
    public static class ViewListener extends CallbackWrapper {
        /**
         * Wraps the ad and the caller's callback in the package's CallbackWrapper.
         */
        public ViewListener(AdContainer ad, AdVideoCallback callback) {
            super(ad, callback);
        }
    }
}
