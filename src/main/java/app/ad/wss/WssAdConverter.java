/*
 * Copies a feed ad's title, description, icon URL and image URL into a new NativeAdInfo holder for
 * WssNativeAd, with style type 2 for video ads and 1 otherwise.
 */
package app.ad.wss;

import app.ads.feed.FeedAdView;
import ad.platform.sdk.NativeAdInfo;
import ad.sdk.callback.AdInfoHolder;

public class WssAdConverter {
    public static AdInfoHolder convertAd(FeedAdView feedAdView){
        AdInfoHolder holder = new NativeAdInfo();

        holder.setTitle(feedAdView.getTitle());
        holder.setDesc(feedAdView.getDesc());

        int styleType = feedAdView.isVideoAd() ? 2 : 1;
        holder.setStyleType(styleType);
        holder.setIconUrl(feedAdView.getIconUrl());
        holder.setImageUrl(feedAdView.getImageUrl());
        return holder;
    }
}
