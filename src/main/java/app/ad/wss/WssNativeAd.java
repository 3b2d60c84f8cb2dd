/*
 * Adapts one SDK feed ad to the NativeAdWithCallbacks contract, covering text, images, video,
 * dialog and activity display, and click, exposure and download events. bindAdView prepares and
 * unwraps the root, then renderAdView lets the SDK wrap the view with WssAdEventListener.
 * renderAdView also moves label images into an enclosing media container and runs any video
 * binding stored earlier. bindVideoView only records a task, so playback starts when renderAdView
 * runs it, on the view rendered at that time. Exposure triggers prepareView and the show callback,
 * and app status changes become strategy reports and download callbacks.
 */
package app.ad.wss;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.luck.bbb.view.LuckContainer;
import com.wss.bbb.e.InnerMediaView;

import app.ads.feed.AdErrorInfo;
import app.ads.feed.AdListener2;
import app.ads.feed.FeedAdView;
import app.ads.feed.VideoSettings;
import ads.util.PreferenceStore;
import app.sdk.config.VideoOptions;
import app.sdk.config.VideoEventListener;
import ad.mediation.request.NativeAdWithCallbacks;
import ad.mediation.request.AdImage;
import ad.sdk.callback.AdVideoCallback;
import ad.sdk.callback.AdStrategy;
import ad.sdk.callback.AdStateCallback;
import ad.sdk.callback.DownloadCallback;
import ad.widget.AdFrameLayout;
import ad.widget.VideoListener;
import ad.render.view.AdMediaView;
import ad.render.view.AdMediaContainer;
import ad.mediation.sdk.core.common.AdListenerHolder;
import app.sdk.config.locator.ServiceLocator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class WssNativeAd extends NativeAdWithCallbacks {

    /**
     * The wrapped SDK ad, which every delegating method reads or drives.
     */
    private FeedAdView nativeAd;

    /**
     * The wrapped view from addAdViewWithCover. renderAdView sets it and returns it to the caller.
     */
    private ViewGroup adContainer;

    /**
     * The frame that hosts the video. It is created the first time the render task runs and moved
     * between media views on later runs.
     */
    private AdFrameLayout videoView;
    /**
     * The media view of the nearest AdMediaContainer ancestor, found by bindLabelImage and used by
     * its delayed label copy.
     */
    private AdMediaView mediaView;
    /**
     * The video binding recorded by bindVideoView. It stays set, so every later renderAdView runs
     * it again, and the next bindVideoView call replaces it.
     */
    private Runnable renderTask;

    public WssNativeAd(FeedAdView nativeAd) {
        super(WssAdConverter.convertAd(nativeAd));
        this.nativeAd = nativeAd;
    }

    @Override
    public void showInDialog(Dialog dialog) {
        // Dialog display is delegated to the SDK ad as is, like attachToActivity below.
        nativeAd.showInDialog(dialog);
    }

    @Override
    public View bindAdView(View viewRoot, List<View> clickableViews, List<View> creativeViews,
                           View interactView, final AdVideoCallback listener) {
        View view;
        if (!(viewRoot instanceof ViewGroup)) {
            throw new IllegalArgumentException("view must be instance of ViewGroup, plz check");
        }
        ViewGroup rootView = (ViewGroup)viewRoot;
        // prepareContainer receives the original root, before the unwrap below can replace it in
        // its parent.
        prepareContainer(rootView);
        // The context comes from the original root, which keeps it even after being detached.
        Context context = viewRoot.getContext();
        // The exact class is matched, so subclasses take the else branch. A root with no parent
        // gives index -1, and the unwrapped child then stays detached.
        if (viewRoot.getClass().equals(LuckContainer.class)
                || viewRoot.getClass().getName().equals("com.qq.e.ads.nativ.widget.NativeAdContainer")) {
            // unwrap the container: its first child takes the container's place in the parent
            ViewGroup container = rootView;
            // With no child to unwrap, binding fails before anything is detached.
            if (container.getChildCount() == 0) {
                throw new RuntimeException("XXXContainer has no child?");
            }
            View childView = container.getChildAt(0);
            container.removeView(childView);
            ViewGroup parent = (ViewGroup) viewRoot.getParent();
            int index = parent != null ? parent.indexOfChild(viewRoot) : -1;
            if (parent != null) {
                parent.removeView(viewRoot);
            }
            // The params are read from the detached root, so the child inherits its size rules in
            // the parent.
            ViewGroup.LayoutParams ll = viewRoot.getLayoutParams();
            if (parent != null) {
                parent.addView(childView, index, ll);
            }
            view = childView;
        }else {
            view = viewRoot;
        }

        // The cast always holds for the root. An unwrapped child that is not a ViewGroup makes it
        // throw ClassCastException.
        return renderAdView(context, (ViewGroup) view, clickableViews, interactView, listener);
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
        String value = nativeAd.getTitle();
        String defaultValue = nativeAd.getDesc();
        PreferenceStore preferenceStore = ServiceLocator.get(PreferenceStore.class);
        // The title as value and the description as default go to the PreferenceStore's
        // replaceValue; getTitle passes the same pair to getStringOr.
        return preferenceStore.replaceValue(value, defaultValue);
    }

    @Override
    public String getECPMLevel() {
        return nativeAd.getECPMLevel();
    }

    @Override
    public List<AdImage> getImageList() {
        // The result always has at least one entry. Three URLs give three AdImages, while a null
        // or empty list gives one built from getImageUrl. Width and height are passed as 0.
        List<String> images = nativeAd.getImageList();
        if (images == null || images.isEmpty()) {
            List<AdImage> data = new ArrayList<>(1);
            data.add(new AdImage(nativeAd.getImageUrl(), 0, 0));
            return data;
        }
        List<AdImage> data = new ArrayList<>(images.size());
        for (String url : images) {
            data.add(new AdImage(url, 0, 0));
        }
        return data;
    }

    @Override
    public int getMaterialType() {
        // Video is checked first, so a video ad that also lists images reports 5. A non-empty
        // image list gives 4 and anything else 3, so -1 is never returned.
        if (nativeAd.isVideoAd()) {
            return 5;
        } else if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()) {
            return 4;
        } else {
            return 3;
        }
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

    /**
     * Each call replaces renderTask, so only the latest call's view, options and listener are used
     * when rendering runs the task.
     */
    @Override
    public void bindVideoView(final InnerMediaView view, final VideoOptions options, final VideoEventListener listener) {
        // the video is attached once the ad view has been rendered
        renderTask = new Runnable() {
            @Override
            public void run() {
                FrameLayout layout = view;
                // InnerMediaView is a FrameLayout; a null target makes the task do nothing.
                if (layout == null) return;

                final Context context = layout.getContext();
                // The frame is reused across runs, and an earlier parent is removed first because
                // Android throws when a view with a parent is added again.
                if (videoView == null) {
                    videoView = new AdFrameLayout(context);
                }
                ViewGroup group = (ViewGroup) videoView.getParent();
                if (group != null) {
                    group.removeView(videoView);
                }
                view.removeAllViews();
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                view.addView(videoView, params);
                // Missing options fall back to muted autoplay, detail page on, policy 1 and no
                // user control. The progress-bar flag is not set here.
                VideoSettings videoSettings = new VideoSettings.Builder()
                        .setAutoPlayMuted((options != null)? options.isAutoPlayMuted() : true)
                        .setEnableDetailPage((options != null)? options.isEnableDetailPage() : true)
                        .setAutoPlayPolicy((options != null)? options.getAutoPlayPolicy() : 1)
                        .setEnableUserControl((options != null)? options.isEnableUserControl() : false)
                        .build();
                // Events are forwarded only when a listener was given. The duration and the error
                // details are not passed on.
                nativeAd.startVideoWithSettings(videoView, videoSettings,
                        new VideoListener() {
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
                            public void onVideoLoaded(int i) {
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
                            public void onVideoError(AdErrorInfo adErrorInfo) {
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
        };

    }

    public class WssAdEventListener implements AdListener2 {

        private WssAdEventListener() {
        }

        @Override
        public void onADExposed() {
            // prepareView runs each time the SDK reports exposure, not at bind time as in
            // LuckNativeAd, and it runs before the show callback.
            prepareView();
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
            // Uses the same mapping as the Luck listener. For each live callback, statuses 0, 1, 4
            // and 8 each report a strategy and call onIdle, onInstalled, onPaused or
            // onDownloadFinished. Status 2 only reports (1,0), and other values are ignored.
            HashSet<AdListenerHolder<DownloadCallback>> videoCallbacks = getVideoCallbacks();
            if (videoCallbacks == null)
                return;
            for (AdListenerHolder<DownloadCallback> holder : videoCallbacks) {
                DownloadCallback callback = holder.get();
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
                    // A progress of 40 yields AdStrategy(2, 40) and onPaused(40).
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

    /**
     * The order matters. The listener is set before the SDK wraps the view, and the label move
     * reads the wrapped container. The stored video task runs last, so it binds to the freshly
     * rendered ad. The method is public, so it can also be called without the unwrap step of
     * bindAdView.
     */
    public View renderAdView(Context context, ViewGroup viewRoot, List<View> clickableViews, View interactView, AdVideoCallback listener) {
        setViewListener(new ViewListener(this, listener));
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cast assumes the SDK returns a ViewGroup. A null result makes bindLabelImage throw
        // inside its catch, so nothing is moved.
        adContainer = (ViewGroup) nativeAd.addAdViewWithCover(viewRoot,
                null,
                (FrameLayout.LayoutParams) layoutParams,
                clickableViews,
                interactView,
                new WssAdEventListener());
        bindLabelImage(adContainer, viewRoot);
        // renderTask is null until bindVideoView is called. A bindVideoView made after this point
        // is not run until renderAdView runs again.
        if (renderTask != null) {
            renderTask.run();
        }
        return adContainer;
    }

    @Override
    public void attachToActivity(Activity activity){
        nativeAd.attachToActivity(activity);
    }

    // moves the ad's label image into the label view of the enclosing media container
    private void bindLabelImage(ViewGroup adContainer, ViewGroup viewRoot) {
        try {
            // Walks up every ancestor of the rendered root and stops at the first
            // AdMediaContainer. A root outside any such container leaves mediaView unchanged.
            for (ViewParent parent = viewRoot.getParent(); parent != null; parent = parent.getParent()) {
                if (parent instanceof AdMediaContainer) {
                    mediaView = ((AdMediaContainer) parent).getMediaView();
                    break;
                }
            }
            // mediaView is a field, so this check also passes when an earlier call found a
            // container.
            if (mediaView == null)
                return;
            // A missing first child, or one that is not a ViewGroup, throws and is swallowed below
            // before any image is hidden.
            ViewGroup child = (ViewGroup) adContainer.getChildAt(0);
            for (int i = 0; i < child.getChildCount(); i++) {
                View childAt = child.getChildAt(i);
                if (childAt instanceof ImageView) {
                    ImageView imageView = (ImageView) child.getChildAt(i);
                    // Each direct ImageView child is hidden at once and its drawable copied to the
                    // label 500 ms later, on the image view's queue and outside this try block.
                    // With two ImageViews, the second copy overwrites the first.
                    imageView.setVisibility(View.GONE);
                    imageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mediaView.getLabelView().setImageDrawable(imageView.getDrawable());
                        }
                    }, 500);
                }
            }
        }catch (Exception ignored){

        }
    }

    @Override
    public void onPause() {
        // Host pause stops the video, while pauseVideo and resumeVideo below pause and resume it;
        // onResume calls the SDK's resume.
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

    @Override
    public String getPlatformName() {
        // Reports the same platform name and source text as LuckNativeAd.
        return "juhesdk";
    }
}
