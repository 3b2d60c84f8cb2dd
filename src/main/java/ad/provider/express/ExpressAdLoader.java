/*
 * Requests one muted reward feed ad for the request's position with a 1500 ms timeout and adapts
 * it into a single ExpressAd. The RewardAdManager listener ties the pieces together. The first
 * non-null RewardAd2 that arrives through addListener or removeListener is stored in the ExpressAd
 * and reported once via onLoaded. SDK errors go to onError, and show and click go through the
 * ExpressAdEventRelay. Dismissal recycles the FeedAd and reports close with the rewarded flag.
 */
package ad.provider.express;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.ads.feed.AdErrorInfo;
import ad.feed.sdk.api.FeedAd;
import app.ad.reward.RewardAd2;
import app.ad.reward.RewardAdManager;
import ad.platform.sdk.AdSdkException;
import ad.sdk.callback.AdLoadResultCallback;
import ad.sdk.callback.AdLoaderFactory;
import ad.mediation.request.AdCreative;
import ad.mediation.request.AdRequestInfo;

import java.util.ArrayList;

public class ExpressAdLoader implements AdLoaderFactory<AdCreative> {

    @Override
    public void load(Context context, final AdRequestInfo pair, final AdLoadResultCallback<AdCreative> callback) {
        FeedAd feedAd = (new FeedAd.Builder(context.getApplicationContext()))
                //广告位ID
                .posId(pair.posId)
                .title("铜板")
                .count(1)
                .userId("user456")
                .timeout(1500)
                .muted(true)
                .build();
        // The relay is created first because the ExpressAd constructor wires the relay to its
        // state callback immediately.
        final ExpressAdEventRelay relay = new ExpressAdEventRelay();
        ExpressAd expressAd = new ExpressAd(relay);
        feedAd.setRewardListener(new RewardAdManager() {
            // destroy sets this to true, and dismissal reads it to choose AdType 1 over 2.
            private boolean rewarded;

            @Override
            public void onAdError(AdErrorInfo adErrorInfo) {
                // Errors reach callback.onError at any time, even after onLoaded has already
                // delivered the ad.
                AdSdkException adError = new AdSdkException(adErrorInfo.getCode(), adErrorInfo.getMessage());
                callback.onError(adError);
            }

            @Override
            public void onAdClicked() {
                relay.notifyAdClicked();
            }

            @Override
            public void onAdShow() {
                relay.notifyAdShow();
            }

            @Override
            public void onAdExposure() {
            }

            @Override
            public void addListener(RewardAd2 videoCache) {
                if (videoCache == null) return;
                // reported is shared with removeListener, so whichever of the two fires first with
                // a non-null cache delivers the ad, and later calls are ignored.
                if (reported) return;
                reported = true;
                ArrayList list = new ArrayList<>(1);
                expressAd.setVideoCache(videoCache);
                list.add(expressAd);
                callback.onLoaded(list);

            }

            @Override
            public void onAdDismissed() {
                // The isRecycled check keeps a repeated dismissal from recycling the same FeedAd
                // twice.
                if (feedAd != null && !feedAd.isRecycled()) {
                    feedAd.recycle();
                }
                relay.notifyClose(rewarded);
            }

            @Override
            public void destroy() {
                rewarded = true;
            }

            @Override
            public void onVideoComplete() {
                // This marks the ExpressAd as loaded through setVideoCached, which sets the
                // inherited loaded flag.
                expressAd.setVideoCached(true);
            }

            @Override
            public View getAdView(Activity activity) {
                return null;
            }

            // Although declared after its first use, this is a field of the anonymous class, so
            // addListener and removeListener both see it.
            private boolean reported;

            @Override
            public void removeListener(RewardAd2 videoCache) {
                if (videoCache == null) return;
                if (reported) return;
                reported = true;
                ArrayList list = new ArrayList<>(1);
                expressAd.setVideoCache(videoCache);
                list.add(expressAd);
                callback.onLoaded(list);

            }
        });
    }

}
