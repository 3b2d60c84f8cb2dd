// Stand-in for the juhe aggregator SDK: the result of FeedAdRequest.loadAds.
package ad.view;

import java.util.List;

import app.ads.feed.AdErrorInfo;
import app.ads.feed.FeedAdView;

public interface FeedAdListener {
    void onAdLoaded(List<FeedAdView> list);

    void onAdError(AdErrorInfo error);
}
