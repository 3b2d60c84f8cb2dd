/*
 * Builds a NativeAdInfo from a partner FeedAd, choosing style type 2 when the ad info reports a
 * video style and 1 otherwise, then copying the text, image, link and app fields. Image URLs come
 * from the ad object itself, not from its AdInfo. Any exception, such as the ad not being a
 * FeedAdImpl, is caught and the holder is returned as filled so far.
 */
package ad.platform.feed;

import java.util.List;

import org.json.JSONArray;

import ad.platform.sdk.NativeAdInfo;
import ad.sdk.callback.AdInfoHolder;
import partner.ads.sdk.AdImage;
import partner.ads.sdk.AdStyle;
import partner.ads.sdk.FeedAd;
import partner.ads.sdk.impl.FeedAdImpl;
import partner.ads.sdk.model.AdInfo;

public class FeedAdDataMapper {

    public static AdInfoHolder convert(FeedAd ad) {

        AdInfoHolder info = new NativeAdInfo();
        try {
            FeedAdImpl feedAd = (FeedAdImpl) ad;
            AdInfo adInfo = feedAd.getAdInfo();
            if (adInfo.getAdStyle() == AdStyle.VIDEO) {
                info.setStyleType(2);
            } else {
                info.setStyleType(1);
            }

            info.setTitle(adInfo.getTitle());

            info.setDesc(adInfo.getDesc());

            List<AdImage> imageList = feedAd.getImageList();
            // One image yields a one-element array string such as ["a"]; a null or empty list
            // leaves imageUrls null.
            if (imageList != null && !imageList.isEmpty()) {
                JSONArray array = new JSONArray();
                for (AdImage imgCover : imageList) {
                    array.put(imgCover.getUrl());
                }
                info.setImageUrls(array.toString());
            }
            info.setIconUrl(adInfo.getIconUrl());
            info.setClickUrl(adInfo.getClickUrl());
            info.setLandingUrl(adInfo.getLandingUrl());
            // The download URL is kept only for download ads, else null.
            info.setDownloadUrl(adInfo.isDownloadAd() ? adInfo.getDownloadUrl() : null);
            info.setAppName(adInfo.getAppName());
            info.setPackageName(adInfo.getPackageName());
        }catch (Exception e){

        }
        return info;
    }

}
