// Stand-in for the partner ad SDK (partner.ads.sdk): a feed / unified ad with its material.
package partner.ads.sdk.impl;

import java.util.List;

import partner.ads.sdk.AdImage;
import partner.ads.sdk.FeedAd;
import partner.ads.sdk.UnifiedAd;
import partner.ads.sdk.model.AdInfo;

public class FeedAdImpl implements FeedAd, UnifiedAd {
    private final AdInfo adInfo;

    public FeedAdImpl(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public List<AdImage> getImageList() {
        return adInfo.getImageList();
    }
}
