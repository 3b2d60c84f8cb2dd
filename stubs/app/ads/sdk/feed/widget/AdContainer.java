// Stand-in for the juhe aggregator SDK: the player events of a feed ad's video.
package app.ads.sdk.feed.widget;

import app.ads.feed.AdErrorInfo;

public interface AdContainer {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdErrorInfo error);

    void onVideoStop();

    void onVideoClicked();
}
