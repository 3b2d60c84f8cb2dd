/*
 * Maps a partner UnifiedAd into a NativeAdInfo holder, reading details through a FeedAdImpl cast.
 * It sets style type 2 for video style and 1 otherwise, plus the text, image, link and app fields.
 * Images come from the UnifiedAd's own list. Any exception, including a UnifiedAd that is not a
 * FeedAdImpl, is discarded, and the holder is returned with only the fields set before the
 * failure.
 */
package ad.platform.feed;

import java.util.List;

import org.json.JSONArray;

import ad.platform.sdk.NativeAdInfo;
import ad.sdk.callback.AdInfoHolder;
import partner.ads.sdk.AdImage;
import partner.ads.sdk.AdStyle;
import partner.ads.sdk.UnifiedAd;
import partner.ads.sdk.impl.FeedAdImpl;
import partner.ads.sdk.model.AdInfo;

public class NativeAdDataMapper {

    public static AdInfoHolder convert(UnifiedAd ad) {
        AdInfoHolder info = new NativeAdInfo();

        try {

            AdInfo adInfo = ((FeedAdImpl) ad).getAdInfo();
            if (adInfo.getAdStyle() == AdStyle.VIDEO) {
                info.setStyleType(2);
            } else {
                info.setStyleType(1);
            }
            info.setTitle(adInfo.getTitle());
            info.setDesc(adInfo.getDesc());

            List<AdImage> imageList = ad.getImageList();
            // Two images with URLs a and b become ["a","b"]; no images leaves imageUrls null.
            if (imageList != null && !imageList.isEmpty()) {
                JSONArray array = new JSONArray();
                for (AdImage img : imageList) {
                    array.put(img.getUrl());
                }
                info.setImageUrls(array.toString());
            }
            info.setIconUrl(adInfo.getIconUrl());
            info.setClickUrl(adInfo.getClickUrl());
            info.setLandingUrl(adInfo.getLandingUrl());
            // Only download ads keep their download URL.
            info.setDownloadUrl(adInfo.isDownloadAd() ? adInfo.getDownloadUrl() : null);
            info.setAppName(adInfo.getAppName());
            info.setPackageName(adInfo.getPackageName());
        }catch (Exception e){

        }
        return info;

    }

}
