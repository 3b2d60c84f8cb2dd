/*
 * Maps a partner ExpressAd into a NativeAdInfo holder with style type 2. It copies the same text,
 * image, link and app fields as the other mappers, plus the video URL. The ad must be an
 * ExpressAdImpl; if the cast or any getter throws, the exception is dropped and the partly filled
 * holder is returned. A failed cast therefore yields style type 0 and all-null fields.
 */
package ad.platform.feed;

import java.util.List;

import org.json.JSONArray;

import ad.platform.sdk.NativeAdInfo;
import ad.sdk.callback.AdInfoHolder;
import partner.ads.sdk.AdImage;
import partner.ads.sdk.ExpressAd;
import partner.ads.sdk.impl.ExpressAdImpl;
import partner.ads.sdk.model.AdInfo;

public class ExpressAdDataMapper {

    public static AdInfoHolder convert(ExpressAd ad) {

        AdInfoHolder info = new NativeAdInfo();
        try {
            ExpressAdImpl myAd = (ExpressAdImpl) ad;

            AdInfo adInfo = myAd.getAdInfo();
            info.setStyleType(2);
            info.setTitle(adInfo.getTitle());
            info.setDesc(adInfo.getDesc());
            List<AdImage> imageList = adInfo.getImageList();
            // Image URLs are joined in list order into one JSON array string; an absent or empty
            // list leaves the field null.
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
            info.setDownloadUrl(adInfo.isDownloadAd() ? adInfo.getDownloadUrl() : null);
            info.setAppName(adInfo.getAppName());
            info.setPackageName(adInfo.getPackageName());
            info.setVideoUrl(adInfo.getVideoUrl());
        }catch (Exception e){

        }

        return info;
    }
}
