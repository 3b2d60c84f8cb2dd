// Stand-in for the Kuaishou ad SDK: loads draw ads built from the scene; results posted on the main thread.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        MAIN.post(() -> {
            if (!KsAdSDK.isInitialized()) {
                listener.onError(40001, "SDK未初始化");
            } else if (scene == null || scene.getPosId() <= 0) {
                listener.onError(40002, "广告位ID错误");
            } else {
                List<KsDrawAd> ads = new ArrayList<>();
                // Ads are built locally, at least one per request, with no server request as the
                // real SDK makes.
                for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) ads.add(new KsDrawAd(scene.getPosId(), i));
                listener.onDrawAdLoad(ads);
            }
        });
    }
}
