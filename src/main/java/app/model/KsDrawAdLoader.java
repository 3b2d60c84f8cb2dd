/*
 * Loads Ks draw ads for a position by looking up its scene id in PreferenceStore under the
 * position id. A missing or non-positive id yields AdError 90001, posted to the front of the main
 * queue. Otherwise loadDrawAd is called with the request's sortIndex as the ad count. SDK errors
 * are wrapped in a KsAdException inside an AdError, and loaded ads are wrapped in KsDrawAdWrapper
 * and passed to onLoaded.
 */
package app.model;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import ad.sdk.callback.AdLoadResultCallback;
import ad.sdk.callback.AdLoaderFactory;
import ad.mediation.request.AdError;
import ad.mediation.request.AdRequestInfo;
import app.sdk.config.locator.ServiceLocator;
import ads.util.PreferenceStore;
import ads.util.ThreadDispatcher;

import java.util.ArrayList;
import java.util.List;

public class KsDrawAdLoader implements AdLoaderFactory<KsDrawAdWrapper> {

    private List<KsDrawAdWrapper> convertAds(final AdRequestInfo pair, List<KsDrawAd> ads) {
        // A null or empty SDK list gives null rather than an empty list, so onLoaded can receive
        // null.
        if (ads == null || ads.isEmpty()) return null;
        List<KsDrawAdWrapper> list = new ArrayList<>(ads.size());
        for (KsDrawAd ad : ads) {
            KsDrawAdWrapper spreadAdData = new KsDrawAdWrapper(ad);
            // Wrappers whose material type is -1 are dropped; KsDrawAdWrapper returns 15, so every
            // ad is kept.
            if (spreadAdData.getMaterialType() != -1) {
                list.add(spreadAdData);
            }
        }
        return list;
    }

    /**
     * Static bridge called from the anonymous listener; pair is passed through, but convertAds
     * does not read it.
     */
    public static List convertLoadedAds(KsDrawAdLoader loader, AdRequestInfo pair, List ads) {
        return loader.convertAds(pair, ads);
    }

    @Override
    public void load(Context context, final AdRequestInfo pair, final AdLoadResultCallback<KsDrawAdWrapper> callback) {
        PreferenceStore prefs = ServiceLocator.get(PreferenceStore.class);
        long sceneId = prefs.getLong(pair.posId, 0L);
        // The default 0 stands for no entry, so absent, zero and negative ids all take the error
        // path.
        if (sceneId <= 0) {
            ServiceLocator.get(ThreadDispatcher.class).getMainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    AdError error = new AdError(90001, "广告位配置错误");
                    callback.onError(error);
                }
            });
        } else {
            KsScene scene = (new KsScene.Builder(sceneId)).adNum(pair.sortIndex).build();
            KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
                @Override
                public void onError(int code, String msg) {
                    KsAdException exception = new KsAdException(code, msg);
                    AdError error = new AdError(code, msg, exception);
                    callback.onError(error);
                }

                @Override
                public void onDrawAdLoad(@Nullable List<KsDrawAd> drawAdList) {
                    List result = convertLoadedAds(KsDrawAdLoader.this, pair, drawAdList);
                    callback.onLoaded(result);
                }
            });
        }
    }
}
