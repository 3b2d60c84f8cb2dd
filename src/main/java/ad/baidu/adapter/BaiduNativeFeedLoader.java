/*
 * Loads native feed ads: load builds a b2 request, creates an x loader for the request's position
 * id and starts it with a listener. Loaded t1 items are wrapped as BaiduNativeFeedAd, items whose
 * material type is -1 are dropped, and the rest go to onLoaded; both error callbacks end in
 * onError with the code and message they receive.
 */
package ad.baidu.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.callback.AdLoadResultCallback;
import ad.sdk.callback.AdLoaderFactory;
import ad.mediation.request.AdData;
import ad.mediation.request.AdError;
import ad.mediation.request.AdRequestInfo;
import app.sdk.config.locator.ServiceLocator;
import ads.util.PreferenceStore;
import ad.banner.view.b2;
import ad.banner.view.t1;
import ad.banner.view.x;

/**
 * Baidu Native feed Ad loader
 */
public class BaiduNativeFeedLoader implements AdLoaderFactory<AdData> {

    private PreferenceStore adManager = ServiceLocator.get(PreferenceStore.class);

    @Override
    public void load(Context context, final AdRequestInfo request, final AdLoadResultCallback<AdData> callback) {
        b2 adRequest = new b2.a_2()
                .l(3)
                .j();
        String placeId = request.posId;

        x loader = new x(context, placeId);
        loader.g(true);
        // load
        loader.b(adRequest, new x.a_2() {

            @Override
            public void c() {
            }

            @Override
            public void e() {

            }

            @Override
            public void f() {

            }

            @Override
            public void h(List<t1> feeds) {
                // A null or empty feed list makes convert return null, and that null goes straight
                // to onLoaded; if every item is filtered out, onLoaded gets an empty list instead.
                List<AdData> data = convert(BaiduNativeFeedLoader.this, request, feeds);
                // tell result
                callback.onLoaded(data);
            }

            @Override
            public void g(int errorCode, String errorMsg) {
                AdError error = new AdError(errorCode, errorMsg);
                callback.onError(error);
            }

            // No ad: the load fails, as in the list loader.
            @Override
            public void i(int i, String s) {
                callback.onError(new AdError(i, s));
            }
        });
    }

    private List<AdData> toAdList(AdRequestInfo request, List<t1> dataList) {
        // For example, three items whose types are 3, -1 and 5 produce a list of two ads, in input
        // order.
        if (dataList == null || dataList.isEmpty()) {
            return null;
        } else {
            List<AdData> adList = new ArrayList<>(dataList.size());
            for (t1 item : dataList) {
                AdData ad = new BaiduNativeFeedAd(item);
                int materialType = ad.getMaterialType();
                if (materialType != -1) {
                    adList.add(ad);
                }
            }

            return adList;
        }
    }

    /**
     * Static bridge that lets the anonymous listener call the private toAdList; the raw List types
     * bypass generic checks.
     */
    public static List convert(BaiduNativeFeedLoader loader, AdRequestInfo request, List dataList) {
        return loader.toAdList(request, dataList);
    }
}
