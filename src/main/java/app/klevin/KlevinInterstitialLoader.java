/*
 * Loads one Klevin interstitial ad and delivers it as a single-item list of KlevinInterstitialAd.
 * The request's posId is a key into PreferenceStore that yields the numeric placement id. A
 * missing or non-positive placement stops the load before the SDK is called. SDK success and
 * failure both go straight to the platform callback, wrapped but otherwise unchanged.
 */
package app.klevin;

import android.content.Context;

import com.tencent.klevin.ads.ad.InterstitialAd;
import com.tencent.klevin.ads.ad.InterstitialAdRequest;

import java.util.ArrayList;
import java.util.List;

import app.sdk.config.locator.ServiceLocator;
import ad.sdk.callback.AdLoadResultCallback;
import ad.sdk.callback.AdLoaderFactory;
import ad.mediation.request.AdError;
import ad.mediation.request.AdMaterial;
import ad.mediation.request.AdRequestInfo;
import ads.util.PreferenceStore;
import ads.util.ThreadDispatcher;

public class KlevinInterstitialLoader implements AdLoaderFactory<AdMaterial> {

    private List<AdMaterial> convertAds(AdRequestInfo requestInfo, InterstitialAd interstitialAd) {
        // A null SDK ad produces a null list, which is passed to onLoaded as is.
        if (interstitialAd == null) {
            return null;
        }
        ArrayList<AdMaterial> models = new ArrayList<>(1);
        KlevinInterstitialAd model = new KlevinInterstitialAd(interstitialAd);
        models.add(model);
        return models;
    }

    @Override
    public void load(Context context, final AdRequestInfo requestInfo, final AdLoadResultCallback<AdMaterial> callback) {
        // posId is not the placement itself here; the placement is the long stored under that key,
        // and 0 is returned when nothing is stored.
        long placementId = ServiceLocator.get(PreferenceStore.class).getLong(requestInfo.posId, 0L);
        if (placementId <= 0) {
            // The error is posted to the main handler instead of being called inline, so the
            // callback never runs inside load. Posting at the front of the queue puts it ahead of
            // other pending main-thread messages. Code 90001 identifies this placement-lookup
            // failure.
            ServiceLocator.get(ThreadDispatcher.class).getMainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    AdError error = new AdError(90001, "广告位配置错误");
                    callback.onError(error);
                }
            });
            return;
        }
        InterstitialAdRequest.Builder requestBuilder = new InterstitialAdRequest.Builder();
        requestBuilder.setPosId(placementId).setAdCount(1);

        InterstitialAdRequest request = requestBuilder.build();

        InterstitialAd.load(request, new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void a(InterstitialAd interstitialAd) {
                List<AdMaterial> models = convertAds(requestInfo, interstitialAd);
                callback.onLoaded(models);
            }

            @Override
            public void b(int errorType, String description) {
                AdError error = new AdError(errorType, description);
                callback.onError(error);
            }
        });
    }
}
