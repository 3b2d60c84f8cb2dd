/*
 * Exposes one native ad to the host: its request info, text, icon, image list and mode, URLs,
 * package and app name, tracker, extras map, id, type, button text, and video and download flags,
 * plus onExposed, the one member that acts rather than reads.
 */
package ad.sdk.callback;

import java.util.List;
import java.util.Map;

import ad.mediation.request.AdImage;
import ad.mediation.request.AdRequestInfo;
import ad.track.AdTracker;

/**
 * 原生广告数据
 */
public interface NativeAdData {

    AdRequestInfo getAdSpace();

    String getAppName();

    String getDesc();

    String getIconUrl();

    List<AdImage> getImageList();

    int getImageMode();

    String getPackageName();

    String getTitle();

    String getUrl();

    String getVideoUrl();

    AdTracker getTracker();

    Map<String, String> getExtras();

    String getAdId();

    boolean isVideo();

    String getClickUrl();

    void onExposed();

    int getAdType();

    String getButtonText();

    boolean isDownloadable();
}
