package app.klevin;

import android.content.Context;

import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.ad.RewardAdRequest;

import java.util.ArrayList;
import java.util.List;

import ad.mediation.request.AdError;
import ad.mediation.request.AdRequestInfo;
import ad.sdk.callback.AdLoadResultCallback;
import ad.sdk.callback.AdLoaderFactory;
import ads.util.PreferenceStore;
import ads.util.ThreadDispatcher;
import app.sdk.config.locator.ServiceLocator;

/**
 * Loads one Klevin reward video per request, with the same placement check as
 * KlevinInterstitialLoader.
 */
public class KlevinRewardLoader implements AdLoaderFactory<KlevinRewardAd> {

    @Override
    public void load(Context context, final AdRequestInfo requestInfo, final AdLoadResultCallback<KlevinRewardAd> callback) {
        // A missing or non-positive placement id fails with 90001, after load returns, without
        // calling the SDK.
        long placementId = ServiceLocator.get(PreferenceStore.class).getLong(requestInfo.posId, 0L);
        if (placementId <= 0) {
            ServiceLocator.get(ThreadDispatcher.class).getMainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    callback.onError(new AdError(90001, "广告位配置错误"));
                }
            });
            return;
        }
        RewardAdRequest request = new RewardAdRequest.Builder().setPosId(placementId).setAdCount(1).build();
        RewardAd.load(request, new RewardAd.RewardAdLoadListener() {
            @Override
            public void a(RewardAd rewardAd) {
                // A null ad gives null, which the mediation counts as an empty result.
                List<KlevinRewardAd> ads = null;
                if (rewardAd != null) {
                    ads = new ArrayList<>(1);
                    ads.add(new KlevinRewardAd(rewardAd));
                }
                callback.onLoaded(ads);
            }

            @Override
            public void b(int code, String msg) {
                callback.onError(new AdError(code, msg));
            }
        });
    }
}
