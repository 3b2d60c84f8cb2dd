// Stand-in for the juhe feed SDK (ad.feed.sdk.api): the interstitial listener of FeedAd.
package ad.listener;

import app.ads.feed.AdListener;
import app.ads.feed.AdLoadedInfo;

public interface InterstitialAdListener extends AdListener {
    void onAdLoaded(AdLoadedInfo info);

    void onAdVideoPlay();

    void onAdVideoComplete();
}
