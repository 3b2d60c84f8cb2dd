/*
 * Read access to an ad's text, image URLs, source, eCPM level and app status, plus destroy and
 * pause, on top of RecyclableState.
 */
package app.ads.feed;

import java.util.List;

import ad.store.recyclable.RecyclableState;

public interface NativeAdData extends RecyclableState {

    String getDesc();

    String getTitle();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageList();

    int getDataSource();

    String getECPMLevel();


    int getAppStatus();

    int getProgress();

    void destroyAd();

    <T> T getTag();

    void pauseAd();
}
