/*
 * Contract for an ad's video: querying type, load state, position and duration, caching, attaching
 * a view, and starting, pausing, resuming, muting or stopping playback.
 */
package app.ads.feed;

import android.view.View;

import app.ads.sdk.feed.widget.AdContainer;
import ad.widget.AdFrameLayout;

public interface VideoController {

    boolean isVideoAd();

    void setVideoListener(AdFrameLayout video, AdContainer listener);

    boolean addCallback(VideoCallback videoCallback);


    boolean isVideoLoaded();

    void cacheVideo(VideoCacheCallback callback);

    int getVideoCurrentPosition();

    int getVideoDuration();

    boolean isVideoPlaying();

    void attachVideoView(View ad);

    void startVideoWithSettings(AdFrameLayout parent, VideoSettings settings, AdContainer listener);

    void pauseVideo();

    void resumeVideo();

    void setVideoMute(boolean mute);

    void startVideo();

    void stopVideo();

    /**
     * Callback reporting either an AdErrorInfo error or completion through onDone.
     */
    public static interface VideoCallback {
        void onError(AdErrorInfo err);

        void onDone();
    }
}
