/*
 * Requests feed ads for one placement and hands them to the mediation callback as LuckNativeAd
 * wrappers. load builds muted, non-interactive video settings and the request, and the SDK
 * listener then receives the list. convertAds keeps only the wrappers whose material type is 15,
 * which LuckNativeAd reports for video ads. Two or more kept ads are delivered at once, while a
 * single one is delivered only after its video is cached locally. Empty results, SDK errors and
 * cache failures each end in onError, with codes 7, 5 and 9.
 */
package app.ad.luck;

import android.content.Context;

import app.ads.feed.AdErrorInfo;
import app.ads.feed.FeedAdRequest;
import app.ads.feed.FeedAdView;
import app.ads.feed.VideoCacheCallback;
import app.ads.feed.VideoSettings;
import ad.mediation.request.AdData;
import ad.mediation.request.AdRequestInfo;
import ad.sdk.callback.AdLoaderFactory;
import ad.sdk.callback.AdLoadResultCallback;
import ad.platform.sdk.AdSdkException;
import ad.view.FeedAdListener;

import java.util.ArrayList;
import java.util.List;

public class LuckFeedLoader implements AdLoaderFactory<AdData> {

    @Override
    public void load(Context context, final AdRequestInfo requestInfo, final AdLoadResultCallback<AdData> callback) {
        // These settings cover the whole request; LuckNativeAd.bindVideoView builds its own
        // settings from the caller's VideoOptions when playback starts.
        VideoSettings videoSettings = new VideoSettings.Builder()
                .setAutoPlayMuted(true)
                .setNeedProgressBar(false)
                .setEnableUserControl(false)
                .setEnableDetailPage(false)
                .setAutoPlayPolicy(1)
                .build();
        // The placement id and sort index come from the mediation request. The option key and its
        // value are passed to the SDK unchanged.
        FeedAdRequest adRequest = new FeedAdRequest.Builder(context)
                .setPosId(requestInfo.posId)
                .putOption("com.sdk.key.ESP", 2048)
                .setSortIndex(requestInfo.sortIndex)
                .setVideoSettings(videoSettings)
                .build();
        adRequest.loadAds(new FeedAdListener() {
            @Override
            public void onAdLoaded(final List<FeedAdView> list) {
                // convertAds returns null for a null or empty list, and an empty list when no view
                // is a video ad. Both cases take the no-data branch below.
                final List<AdData> ads = convertAds(requestInfo, list);
                if (ads != null && !ads.isEmpty()) {
                    // Several kept ads skip caching. For example, three views of which two are
                    // video give two wrappers, and they are delivered immediately.
                    if (ads.size() > 1) {
                        callback.onLoaded(ads);
                        return;
                    }
                    // Exactly one view passed the filter, but the list may hold others. The loop
                    // swaps the first element for the first view whose wrapper reports type 15, so
                    // the cached video belongs to the ad being delivered.
                    FeedAdView nativeAd = list.get(0); // use one
                    for (FeedAdView view : list) {
                        if (new LuckNativeAd(view).getMaterialType() == 15) {
                            nativeAd = view;
                            break;
                        }
                    }
                    if (nativeAd.isVideoAd()) {
                        // 缓存视频到本地
                        nativeAd.cacheVideo(new VideoCacheCallback() {
                            @Override
                            public void onCacheSuccess() {
                                callback.onLoaded(ads);
                            }

                            @Override
                            public void onCacheError(AdErrorInfo error) {
                                // A cache failure discards the ad even though it loaded: the
                                // callback gets code 9 and onLoaded is not called for this load.
                                callback.onError(new AdSdkException(9, "video cache failed!"));
                            }

                        });
                    } else {
                        callback.onLoaded(ads);
                    }
                } else {
                    callback.onError(new AdSdkException(7, "no data back!"));
                }
            }

            @Override
            public void onAdError(AdErrorInfo adErrorInfo) {
                String message = adErrorInfo.getErrorMessage();
                // The SDK's own error message is passed through unchanged, with code 5, which is
                // used only for failures the SDK reports itself.
                callback.onError(new AdSdkException(5, message));
            }
        });
    }

    /**
     * Wraps every view in a LuckNativeAd, whose constructor also builds the AdInfoHolder through
     * LuckAdConverter, and keeps those with material type 15. requestInfo is not read. The
     * capacity is the input size, which is the most that can be kept.
     */
    private List<AdData> convertAds(AdRequestInfo requestInfo, List<FeedAdView> list) {
        if (list == null || list.isEmpty()) return null;
        List<AdData> ads = new ArrayList<>(list.size());
        for (FeedAdView view : list) {
            LuckNativeAd ad = new LuckNativeAd(view);
            if (ad.getMaterialType() == 15) {
                ads.add(ad);
            }
        }
        return ads;
    }
}
