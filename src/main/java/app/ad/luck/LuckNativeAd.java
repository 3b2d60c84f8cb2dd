/*
 * Adapts one SDK feed ad to the mediation NativeAdWithCallbacks contract, so that views, text,
 * video and click or download events pass between the app and the SDK. The constructor fills the
 * base class through LuckAdConverter. bindAdView then unwraps known container types, installs the
 * view listener and lets the SDK wrap the view; the SDK reports exposure, clicks and app-download
 * status to the inner LuckAdEventListener. bindVideoView plays the video inside a reusable frame
 * placed in the given media view and forwards each playback event to the app listener. Lifecycle
 * and video control calls go straight to the SDK ad.
 */
package app.ad.luck;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.luck.bbb.view.LuckContainer;
import com.wss.bbb.e.InnerMediaView;

import app.ads.feed.AdErrorInfo;
import app.ads.feed.FeedAdView;
import app.ads.feed.VideoSettings;
import ad.mediation.request.NativeAdWithCallbacks;
import ad.mediation.request.NativeAdWithCallbacks;
import ad.mediation.request.AdImage;
import ad.sdk.callback.AdVideoCallback;
import ad.sdk.callback.AdStrategy;
import ad.sdk.callback.AdStateCallback;
import ad.sdk.callback.DownloadCallback;
import ad.widget.AdFrameLayout;
import ad.widget.VideoListener;
import app.sdk.config.VideoOptions;
import app.sdk.config.VideoEventListener;
import ads.util.PreferenceStore;
import app.sdk.config.locator.ServiceLocator;
import ad.mediation.sdk.core.common.AdListenerHolder;
import app.ads.feed.AdListener2;

import java.util.HashSet;
import java.util.List;

public class LuckNativeAd extends NativeAdWithCallbacks {

    /**
     * The wrapped SDK ad. Most getters and all lifecycle and video control methods read it or
     * drive it.
     */
    private FeedAdView nativeAd;

    /**
     * Holds the view that addAdViewWithCover returns, which is also the value bindAdView hands
     * back to the caller.
     */
    private ViewGroup adContainer;

    /**
     * Created on the first bindVideoView call and reused after that, so repeated binds move the
     * same frame instead of creating new ones.
     */
    private AdFrameLayout videoView;

    public LuckNativeAd(FeedAdView nativeAd) {
        super(LuckAdConverter.convertAd(nativeAd));
        this.nativeAd = nativeAd;
    }

    @Override
    public View bindAdView(View viewRoot, List<View> clickableViews, List<View> creativeViews,
                           View interactView, final AdVideoCallback listener) {
        View view;
        // Roots that are not a ViewGroup are rejected before any view is moved.
        if (!(viewRoot instanceof ViewGroup)) {
            throw new IllegalArgumentException("view must be instance of ViewGroup, plz check");
        }
        viewRoot.getContext();
        // The exact class is compared, so subclasses of LuckContainer take the else branch. The
        // second container is matched by class name, so no reference to that class is compiled in.
        if (viewRoot.getClass().equals(LuckContainer.class)
                || viewRoot.getClass().getName().equals("com.qq.e.ads.nativ.widget.NativeAdContainer")) {
            // unwrap the container: its first child takes the container's place in the parent
            ViewGroup container = (ViewGroup) viewRoot;
            // An empty container leaves nothing to unwrap, so binding fails before any view is
            // detached.
            if (container.getChildCount() == 0) {
                throw new RuntimeException("XXXContainer has no child?");
            }
            View childView = container.getChildAt(0);
            container.removeView(childView);
            ViewGroup parent = (ViewGroup) viewRoot.getParent();
            // The index is read before removal so the child lands at the container's old position.
            // For example, a container at index 2 gives a child at index 2. A container with no
            // parent gives -1, nothing is re-added, and the child is left without a parent.
            int index = parent != null ? parent.indexOfChild(viewRoot) : -1;
            if (parent != null) {
                parent.removeView(viewRoot);
            }
            // The layout params are read from the removed container, so the child keeps the size
            // rules the container had in its parent.
            ViewGroup.LayoutParams ll = viewRoot.getLayoutParams();
            if (parent != null) {
                parent.addView(childView, index, ll);
            }
            view = childView;
        } else {
            view = viewRoot;
        }
        // The listener and prepareView are set up before addAdViewWithCover, so both are in place
        // before the SDK starts calling LuckAdEventListener.
        setViewListener(new NativeAdWithCallbacks.ViewListener(this, listener));
        prepareView();

        // Built as FrameLayout params because addAdViewWithCover takes that type; the cast below
        // only restates it.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View baseView = nativeAd.addAdViewWithCover(view,
                null,
                (FrameLayout.LayoutParams) layoutParams,
                clickableViews,
                interactView,
                new LuckAdEventListener());
        // The cast assumes the SDK returns a ViewGroup. Any other type raises a ClassCastException
        // in the caller.
        adContainer = (ViewGroup) baseView;
        return adContainer;
    }

    @Override
    public boolean isAppAd() {
        return nativeAd.isAppAd();
    }

    @Override
    public void bindImage(ImageView imageAd, int position) {

    }

    @Override
    public String getDesc() {
        // Both text getters pass the SDK title as the value and the description as the default to
        // the PreferenceStore from ServiceLocator. This one uses replaceValue and getTitle uses
        // getStringOr, so the same pair can resolve differently in the two getters.
        String value = nativeAd.getTitle();
        String defaultValue = nativeAd.getDesc();
        PreferenceStore preferenceStore = ServiceLocator.get(PreferenceStore.class);
        return preferenceStore.replaceValue(value, defaultValue);
    }

    @Override
    public String getECPMLevel() {
        return nativeAd.getECPMLevel();
    }

    @Override
    public List<AdImage> getImageList() {
        // No image list is offered; callers get null rather than an empty list.
        return null;
    }

    @Override
    public String getPlatformName() {
        return "juhesdk";
    }

    @Override
    public int getMaterialType() {
        // Returns 15 for video and -1 otherwise. LuckFeedLoader keeps only 15, so non-video ads
        // are dropped when loaded through it.
        return nativeAd.isVideoAd() ? 15 : -1;
    }

    @Override
    public String getSource() {
        return "聚合";
    }

    @Override
    public String getTitle() {
        String value = nativeAd.getTitle();
        String defaultValue = nativeAd.getDesc();
        PreferenceStore preferenceStore = ServiceLocator.get(PreferenceStore.class);
        return preferenceStore.getStringOr(value, defaultValue);
    }

    @Override
    public void bindVideoView(final InnerMediaView view, final VideoOptions options, final VideoEventListener listener) {
        Context context = view.getContext();
        // The frame is reused across calls. If it is still attached to an earlier media view it is
        // detached first, because Android throws when a view that already has a parent is added
        // again.
        if (videoView == null) {
            videoView = new AdFrameLayout(context);
        }
        ViewGroup group = (ViewGroup) videoView.getParent();
        if (group != null) {
            group.removeView(videoView);
        }
        // Clearing the target removes what it showed before, so the frame becomes its only child.
        view.removeAllViews();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.addView(videoView, params);
        // These settings follow the caller's VideoOptions, so options must not be null here. The
        // progress-bar flag is not set.
        VideoSettings videoSettings = new VideoSettings.Builder()
                .setAutoPlayMuted(options.isAutoPlayMuted())
                .setEnableDetailPage(options.isEnableDetailPage())
                .setAutoPlayPolicy(options.getAutoPlayPolicy())
                .setEnableUserControl(options.isEnableUserControl())
                .build();
        // Each SDK event is forwarded to the app listener when one was given. The video duration
        // and the error details are not passed on.
        nativeAd.startVideoWithSettings(videoView, videoSettings, new VideoListener() {
            @Override
            public void onVideoInit() {
                if (listener != null) {
                    listener.onVideoInit();
                }
            }

            @Override
            public void onVideoLoading() {
                if (listener != null) {
                    listener.onVideoLoading();
                }
            }

            @Override
            public void onVideoReady() {
                if (listener != null) {
                    listener.onVideoReady();
                }
            }

            @Override
            public void onVideoLoaded(int videoDuration) {
                if (listener != null) {
                    listener.onVideoLoaded();
                }
            }

            @Override
            public void onVideoStart() {
                if (listener != null) {
                    listener.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                if (listener != null) {
                    listener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (listener != null) {
                    listener.onVideoResume();
                }
            }

            @Override
            public void onVideoCompleted() {
                if (listener != null) {
                    listener.onVideoCompleted();
                }
            }

            @Override
            public void onVideoError(AdErrorInfo error) {
                if (listener != null) {
                    listener.onVideoError();
                }
            }

            @Override
            public void onVideoStop() {
                if (listener != null) {
                    listener.onVideoStop();
                }
            }

            @Override
            public void onVideoClicked() {
                if (listener != null) {
                    listener.onVideoClicked();
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Host pause stops playback through stopVideo, while pauseVideo below only pauses it.
        // onResume calls the SDK's resume, not resumeVideo.
        nativeAd.stopVideo();
    }

    @Override
    public void onResume() {
        nativeAd.resume();
    }

    @Override
    public void pauseVideo() {
        nativeAd.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        nativeAd.resumeVideo();
    }

    /**
     * Receives SDK events for the view wrapped in bindAdView and relays them through the outer
     * ad's callbacks. The private constructor means only the enclosing class can create it.
     */
    public class LuckAdEventListener implements AdListener2 {

        private LuckAdEventListener() {
        }

        @Override
        public void onADExposed() {
            // When no state callback is set, the exposure is dropped without notice.
            AdStateCallback callback = getAdStateCallback();
            if (callback != null) {
                callback.onAdShow();
            }
        }

        @Override
        public void onADError(AdErrorInfo error) {
        }

        @Override
        public void onADClicked() {
            AdStateCallback callback = getAdStateCallback();
            if (callback != null) {
                callback.onAdClick();
            }
        }

        @Override
        public void onADStatusChanged() {
            // For each download callback still held, the current app status is read and turned
            // into a strategy report plus a callback. Status 0 gives (1,0) and onIdle, and 1 gives
            // (4,100) and onInstalled. Status 2 gives (1,0) with no callback. Status 4 gives
            // (2,progress) and onPaused, and 8 gives (3,100) and onDownloadFinished. Any other
            // value does nothing.
            HashSet<AdListenerHolder<DownloadCallback>> videoCallbacks = getVideoCallbacks();
            if (videoCallbacks == null)
                return;
            for (AdListenerHolder<DownloadCallback> holder : videoCallbacks) {
                DownloadCallback callback = holder.get();
                // Holders that return null are skipped. The strategy is reported once per live
                // callback, so two registered callbacks report the same status twice.
                if (callback == null) continue;
                final int appStatus = nativeAd.getAppStatus();
                if (appStatus == 0) {
                    AdStrategy strategy = new AdStrategy(1, 0);
                    reportStrategy(strategy);
                    callback.onIdle();
                } else if (appStatus == 1) {
                    AdStrategy strategy = new AdStrategy(4, 100);
                    reportStrategy(strategy);
                    callback.onInstalled();
                } else if (appStatus == 2) {
                    AdStrategy strategy = new AdStrategy(1, 0);
                    reportStrategy(strategy);
                } else if (appStatus == 4) {
                    // Progress is read only in the paused case and goes to both the report and
                    // onPaused; for example, 40 yields AdStrategy(2, 40) and onPaused(40).
                    final int progress = nativeAd.getProgress();
                    AdStrategy strategy = new AdStrategy(2, progress);
                    reportStrategy(strategy);
                    callback.onPaused(progress);
                } else if (appStatus == 8) {
                    AdStrategy strategy = new AdStrategy(3, 100);
                    reportStrategy(strategy);
                    callback.onDownloadFinished();
                }
            }
        }
    }
}
