/*
 * Base for native ads: the AdData calls from the app (getSource, registerView, bindMediaView,
 * loadImage) are routed to abstract hooks that each adapter implements. It also keeps per-ad state
 * set by the app or the adapter: a video callback used by pauseVideo and resumeVideo, a container,
 * a dialog that showAd shows, string extras and the download strategy. Show events pass through
 * ShowCounter or CallbackWrapper, which count the exposure before forwarding.
 */
package ad.mediation.sdk.core.api.request;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wss.bbb.e.InnerMediaView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import ad.mediation.request.AdContainer;
import ad.mediation.request.AdData;
import ad.mediation.sdk.core.common.AdListenerHolder;
import ad.sdk.callback.AdInfoHolder;
import ad.sdk.callback.AdStateCallback;
import ad.sdk.callback.AdStrategy;
import ad.sdk.callback.AdVideoCallback;
import ad.sdk.callback.DownloadCallback;
import ads.union.sdk.core.MediaListener;
import ads.union.sdk.core.MediaParams;

/**
 * A native (self-rendered) ad: the app lays it out, the adapter binds the clicks (bindClickView)
 * and renders the image or video (renderMedia); download progress goes to the added listeners.
 */
public abstract class BaseNativeAd extends AdContainer implements AdData {
    /**
     * Receives pause and resume only; while it is null, those calls do nothing.
     */
    private AdVideoCallback adCallback;
    private ViewGroup container;
    private Dialog dialog;
    /**
     * Per-ad string extras; setExtra with a key already present replaces its value.
     */
    private final Map<String, String> extras = new HashMap<>();

    public BaseNativeAd(AdInfoHolder source) {
        super(source);
    }

    public abstract String getSdkName();

    public abstract String reportAction(int actionType);

    public abstract void reportResult(int actionType, int result);

    /**
     * Fills the view with the SDK label; loadImage's index arrives here as style.
     */
    public abstract void setLabel(ImageView view, int style);

    public abstract View bindClickView(View container, List<View> clickViews, List<View> creativeViews,
                                       View privacyView, AdVideoCallback callback);

    public abstract void renderMedia(InnerMediaView mediaView, MediaParams params, MediaListener listener);

    @Override
    public String getSource() {
        // The source name is the adapter's SDK name.
        return getSdkName();
    }

    @Override
    public View registerView(View container, List<View> clickViews, List<View> creativeViews, View closeView,
                             AdVideoCallback interactionListener) {
        // The close view is passed in the privacy view slot.
        return bindClickView(container, clickViews, creativeViews, closeView, interactionListener);
    }

    @Override
    public void bindMediaView(InnerMediaView mediaView, MediaParams params, MediaListener mediaListener) {
        renderMedia(mediaView, params, mediaListener);
    }

    /** Puts the SDK's ad label into the view. */
    @Override
    public void loadImage(ImageView view, int index) {
        setLabel(view, index);
    }

    /**
     * Replaced by each call; read by pauseVideo and resumeVideo.
     */
    public void setAdCallback(AdVideoCallback callback) {
        adCallback = callback;
    }

    public AdVideoCallback getAdCallback() {
        return adCallback;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * Starts the show timer only; the exposure is counted later, on onAdShow.
     */
    public void prepare() {
        startShowTimer();
    }

    /** The adapters report their show here, so the exposure is counted before the sink gets it. */
    public AdStateCallback getStateCallback() {
        // Each call builds a new ShowCounter over this ad; it holds no state of its own.
        return new ShowCounter(this);
    }

    public HashSet<AdListenerHolder<DownloadCallback>> getListenerHolders() {
        return getListeners();
    }

    /** Keeps the latest download state, which getAdConfig hands out. */
    public void dispatchStatus(AdStrategy status) {
        setStrategy(status);
    }

    @Override
    public AdStrategy getAdConfig() {
        // Reads the strategy field of AdContainer directly.
        return strategy;
    }

    @Override
    public void setExtra(String key, String value) {
        extras.put(key, value);
    }

    @Override
    public Map<String, String> getExtras() {
        // Returns the live map, not a copy, so the caller's changes reach this ad.
        return extras;
    }

    @Override
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void showAd(Activity context) {
        // Shows the stored dialog only if one was set and it is not already showing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void pauseVideo() {
        // Forwards to the stored callback, not to any player; with no callback it does nothing.
        if (adCallback != null) adCallback.onVideoPause();
    }

    @Override
    public void resumeVideo() {
        if (adCallback != null) adCallback.onVideoResume();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // onRelease runs first, then the container and dialog references are dropped; the ad
        // callback and extras are kept.
        onRelease();
        container = null;
        dialog = null;
    }

    /** Passes the video events on to the caller's callback, which may be null. */
    public static class CallbackWrapper implements AdVideoCallback {
        /**
         * The ad whose exposure is counted on onAdShow.
         */
        private final AdContainer ad;
        private final AdVideoCallback callback;

        public CallbackWrapper(AdContainer ad, AdVideoCallback callback) {
            this.ad = ad;
            this.callback = callback;
        }

        @Override
        public void onAdShow() {
            // Counted before forwarding, and even when the callback is null.
            ad.incrementExposure();
            if (callback != null) callback.onAdShow();
        }

        @Override
        public void onVideoStart() {
            // Video events are only forwarded; none of them change the ad's counts.
            if (callback != null) callback.onVideoStart();
        }

        @Override
        public void onVideoPause() {
            if (callback != null) callback.onVideoPause();
        }

        @Override
        public void onVideoResume() {
            if (callback != null) callback.onVideoResume();
        }

        @Override
        public void onVideoComplete() {
            if (callback != null) callback.onVideoComplete();
        }
    }

    /** Counts the item's exposure on onAdShow and passes every event on to its event sink. */
    public static class ShowCounter implements AdStateCallback {
        /**
         * The ad whose event sink receives each call.
         */
        private final AdContainer ad;

        public ShowCounter(AdContainer ad) {
            this.ad = ad;
        }

        @Override
        public void onAdClose() {
            // The sink is looked up on each event rather than cached.
            ad.getEventSink().onAdClose();
        }

        @Override
        public void onAdResponse() {
            ad.getEventSink().onAdResponse();
        }

        @Override
        public void onAdReceive() {
            ad.getEventSink().onAdReceive();
        }

        @Override
        public void onAdClick() {
            ad.getEventSink().onAdClick();
        }

        @Override
        public void onAdShow() {
            // Exposure is incremented before the sink hears onAdShow.
            ad.incrementExposure();
            ad.getEventSink().onAdShow();
        }

        @Override
        public void onAdFinish() {
            ad.getEventSink().onAdFinish();
        }
    }
}
