// Stand-in for the juhe aggregator SDK: the feed ad request. loadAds answers on the main thread with
// one ad made from the slot id (a video ad when the id contains "video" or "draw", else one image);
// an empty slot id fails. The ad wraps the app's view in the SDK's container with the SDK's logo
// first, reports its exposure once it is wrapped, and a tap on a trigger view reports a click.
package app.ads.feed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.view.FeedAdListener;
import ad.widget.AdFrameLayout;
import app.ads.sdk.feed.widget.AdContainer;

public class FeedAdRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String posId;
    private final VideoSettings videoSettings;

    private FeedAdRequest(Builder builder) {
        this.posId = builder.posId;
        this.videoSettings = builder.videoSettings;
    }

    public void loadAds(final FeedAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onAdError(new AdErrorInfo(40001, "no posId"));
                    return;
                }
                boolean video = posId.contains("video") || posId.contains("draw");
                List<FeedAdView> ads = new ArrayList<>();
                ads.add(new StandInAd(posId, video, videoSettings));
                listener.onAdLoaded(ads);
            }
        });
    }

    public static class Builder {
        private String posId;
        private VideoSettings videoSettings = VideoSettings.DEFAULT;

        public Builder(Context context) {
        }

        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder putOption(String key, int value) {
            return this;
        }

        public Builder setSortIndex(int sortIndex) {
            return this;
        }

        public Builder setVideoSettings(VideoSettings videoSettings) {
            this.videoSettings = videoSettings;
            return this;
        }

        public FeedAdRequest build() {
            return new FeedAdRequest(this);
        }
    }

    private static final class StandInAd implements FeedAdView {
        private static final String HOST = "https://feed.invalid/";
        private final String posId;
        private final boolean video;
        private VideoSettings settings;
        private AdContainer videoListener;
        private boolean exposed;
        private boolean playing;
        private boolean destroyed;

        StandInAd(String posId, boolean video, VideoSettings settings) {
            this.posId = posId;
            this.video = video;
            this.settings = settings;
        }

        @Override
        public View addAdView(View parent, ViewGroup.LayoutParams lyParams, FrameLayout.LayoutParams coverParams,
                              List<View> triggerViews, AdListener2 condition) {
            return wrap(parent, lyParams, coverParams, triggerViews, condition);
        }

        @Override
        public View addAdViewWithCover(View parent, ViewGroup.LayoutParams lyParams, FrameLayout.LayoutParams coverParams,
                                       List<View> triggerViews, View holder, AdListener2 condition) {
            return wrap(parent, lyParams, coverParams, triggerViews, condition);
        }

        @Override
        public View addAdViewWithOptions(View parent, ViewGroup.LayoutParams lyParams, FrameLayout.LayoutParams coverParams,
                                         List<View> triggerViews, View holder, AdListener2 condition, boolean savePreAdViews) {
            return wrap(parent, lyParams, coverParams, triggerViews, condition);
        }

        /** The SDK container takes the view's place in its parent: the logo layer first, then the view. */
        private View wrap(View adView, ViewGroup.LayoutParams lyParams, FrameLayout.LayoutParams coverParams,
                          List<View> triggerViews, final AdListener2 listener) {
            Context context = adView.getContext();
            FrameLayout container = new FrameLayout(context);
            ViewGroup host = (ViewGroup) adView.getParent();
            if (host != null) {
                int index = host.indexOfChild(adView);
                ViewGroup.LayoutParams params = adView.getLayoutParams();
                host.removeView(adView);
                host.addView(container, index, params);
            }
            FrameLayout cover = new FrameLayout(context);
            ImageView logo = new ImageView(context);
            logo.setImageDrawable(new ColorDrawable(Color.GRAY));
            logo.setContentDescription("ad logo");
            cover.addView(logo, new FrameLayout.LayoutParams(48, 24));
            container.addView(cover, coverParams != null ? coverParams
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addView(adView, lyParams != null ? lyParams
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (triggerViews != null) {
                for (View v : triggerViews) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onADClicked();
                        }
                    });
                }
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (!exposed && !destroyed) {
                        exposed = true;
                        listener.onADExposed();
                    }
                }
            });
            return container;
        }

        @Override
        public void showInDialog(Dialog dialog) {
        }

        @Override
        public void attachToActivity(Activity activity) {
        }

        @Override
        public boolean isAppAd() {
            return false;
        }

        @Override
        public void resume() {
            if (video) resumeVideo();
        }

        @Override
        public String getDesc() {
            return "Ad for slot " + posId;
        }

        @Override
        public String getTitle() {
            return "Ad " + posId;
        }

        @Override
        public String getIconUrl() {
            return HOST + posId + "/icon.png";
        }

        @Override
        public String getImageUrl() {
            return HOST + posId + "/image.png";
        }

        @Override
        public List<String> getImageList() {
            return video ? Collections.<String>emptyList() : Collections.singletonList(getImageUrl());
        }

        @Override
        public int getDataSource() {
            return 0;
        }

        @Override
        public String getECPMLevel() {
            return "1";
        }

        @Override
        public int getAppStatus() {
            return 0;
        }

        @Override
        public int getProgress() {
            return 0;
        }

        @Override
        public void destroyAd() {
            destroyed = true;
            playing = false;
        }

        @Override
        public <T> T getTag() {
            return null;
        }

        @Override
        public void pauseAd() {
            pauseVideo();
        }

        @Override
        public boolean shouldShow(AdShowConfig adShowConfig) {
            return !destroyed;
        }

        @Override
        public boolean isAvailable() {
            return !destroyed;
        }

        @Override
        public boolean isVideoAd() {
            return video;
        }

        @Override
        public void setVideoListener(AdFrameLayout video, AdContainer listener) {
            videoListener = listener;
        }

        @Override
        public boolean addCallback(VideoCallback videoCallback) {
            return false;
        }

        @Override
        public boolean isVideoLoaded() {
            return video;
        }

        @Override
        public void cacheVideo(final VideoCacheCallback callback) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCacheSuccess();
                }
            });
        }

        @Override
        public int getVideoCurrentPosition() {
            return 0;
        }

        @Override
        public int getVideoDuration() {
            return video ? 15000 : 0;
        }

        @Override
        public boolean isVideoPlaying() {
            return playing;
        }

        @Override
        public void attachVideoView(View ad) {
        }

        /** Puts the player surface into parent; it starts by itself unless the policy says never (2). */
        @Override
        public void startVideoWithSettings(AdFrameLayout parent, VideoSettings settings, AdContainer listener) {
            this.settings = settings != null ? settings : VideoSettings.DEFAULT;
            this.videoListener = listener;
            parent.removeAllViews();
            parent.addView(new View(parent.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (videoListener == null) return;
                    videoListener.onVideoInit();
                    videoListener.onVideoReady();
                    videoListener.onVideoLoaded(getVideoDuration());
                    if (StandInAd.this.settings.getAutoPlayPolicy() != VideoSettings.AutoPlayPolicy.AUTO_PLAY_POLICY_2) {
                        startVideo();
                    }
                }
            });
        }

        @Override
        public void pauseVideo() {
            if (playing) {
                playing = false;
                if (videoListener != null) videoListener.onVideoPause();
            }
        }

        @Override
        public void resumeVideo() {
            if (!playing && !destroyed) {
                playing = true;
                if (videoListener != null) videoListener.onVideoResume();
            }
        }

        @Override
        public void setVideoMute(boolean mute) {
        }

        @Override
        public void startVideo() {
            playing = true;
            if (videoListener != null) videoListener.onVideoStart();
        }

        @Override
        public void stopVideo() {
            if (playing) {
                playing = false;
                if (videoListener != null) videoListener.onVideoStop();
            }
        }
    }
}
