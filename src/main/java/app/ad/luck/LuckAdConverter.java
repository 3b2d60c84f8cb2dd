/*
 * Copies a feed ad's title, description, icon URL and image URL into a new NativeAdInfo holder,
 * with style type 2 for video ads and 1 for all others.
 */
package app.ad.luck;

import app.ads.feed.FeedAdView;
import ad.platform.sdk.NativeAdInfo;
import ad.sdk.callback.AdInfoHolder;

public class LuckAdConverter {

    public static AdInfoHolder convertAd(FeedAdView nativeAd) {
        AdInfoHolder holder = new NativeAdInfo();

        holder.setTitle(nativeAd.getTitle());
        holder.setDesc(nativeAd.getDesc());
        int styleType = nativeAd.isVideoAd() ? 2 : 1;
        holder.setStyleType(styleType);
        holder.setIconUrl(nativeAd.getIconUrl());
        holder.setImageUrl(nativeAd.getImageUrl());
        return holder;
    }
}
