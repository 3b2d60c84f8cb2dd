/*
 * Loads a single partner native ad for a mediation request and hands it to the caller's view
 * callback. start builds an AdSlot from the request's routing fields and asks the partner client's
 * loader for one ad. On success the ad is wrapped with its converted info in a FeedAdWrapper and
 * passed to onAttach with the target container; load errors and timeouts go to onViewError.
 */
package ad.platform.feed;

import android.app.Activity;
import android.view.ViewGroup;

import ad.sdk.callback.AdRenderTask;
import ad.sdk.callback.AdViewCallback;
import ad.mediation.request.AdRequestInfo;
import partner.ads.sdk.AdClient;
import partner.ads.sdk.AdSlot;
import partner.ads.sdk.NativeAd;
import partner.ads.sdk.listener.NativeAdListener;

public class FeedAdLoader implements AdRenderTask {

    @Override
    public void start(Activity activity, AdRequestInfo adData, ViewGroup container, AdViewCallback callback) {
        // The application context, not the activity, is given to the client.
        AdClient.getInstance(activity.getApplicationContext()).getAdLoader().loadNativeAd(new AdSlot.Builder().setAdCount(1).setAppId(adData.appId).setMediationId(adData.mediationId).setPosId(adData.posId).setConfigKey(adData.configKey).setGameType(adData.gameType).setExceptConfig(adData.exceptConfig).setOrientationType(adData.orientationType).setLayoutType(adData.layoutType).setStyleTag(adData.styleTag).setExtraInfo(adData.extraInfo).build(), new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                if (callback != null) {
                    // The banner mapper is the one here that converts NativeAd instances.
                    FeedAdWrapper adWrapper = new FeedAdWrapper(ad, BannerAdDataMapper.convert(ad), callback);
                    callback.onAttach(container, adWrapper);
                }
            }

            @Override
            public void onError(int i, String message) {
                if (callback != null) {
                    callback.onViewError(i, message);
                }
            }

            @Override
            public void onTimeout() {
                if (callback != null) {
                    // Timeouts are reported with code -3 and message "timeout".
                    callback.onViewError(-3, "timeout");
                }
            }
        });
    }

    @Override
    public void cancel() {

    }
}
