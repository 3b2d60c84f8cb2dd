/*
 * Copies a partner NativeAd's details into a NativeAdInfo holder, marks it as style type 1, and
 * packs every image URL into one JSON array string. Only the NativeAdImpl form is read. Any
 * exception, including a failed cast, is swallowed, and the holder is returned with whatever
 * fields were set before it.
 */
package ad.platform.feed;

import java.util.List;

import org.json.JSONArray;

import ad.platform.sdk.NativeAdInfo;
import ad.sdk.callback.AdInfoHolder;
import partner.ads.sdk.AdImage;
import partner.ads.sdk.NativeAd;
import partner.ads.sdk.impl.NativeAdImpl;
import partner.ads.sdk.model.AdInfo;

public class BannerAdDataMapper {

    public static AdInfoHolder convert(NativeAd ad) {
        AdInfoHolder info = new NativeAdInfo();
        try {
            NativeAdImpl bannerAd = (NativeAdImpl) ad;
            AdInfo adInfo = bannerAd.getAdInfo();

            info.setStyleType(1);
            info.setTitle(adInfo.getTitle());
            info.setDesc(adInfo.getDesc());
            List<AdImage> imageList = adInfo.getImageList();
            // A null or empty list leaves imageUrls unset; two images with URLs a and b give the
            // string ["a","b"].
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
            // Non-download ads get a null download URL even if the ad info holds one.
            info.setDownloadUrl(adInfo.isDownloadAd() ? adInfo.getDownloadUrl() : null);
            info.setAppName(adInfo.getAppName());
            info.setPackageName(adInfo.getPackageName());
        }catch (Exception e){

        }
        return info;
    }

}
