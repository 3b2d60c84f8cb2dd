/*
 * Loads native list ads as app-download ads: load builds a b2 request carrying the request's
 * orientation and layout types and passes it with a listener to the x loader's d. Results are
 * wrapped as BaiduAppDownloadAd and go to onLoaded; both error callbacks end in onError with the
 * given code and message.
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
import ad.mediation.request.AdTemplateInfo;
import ad.banner.view.b2;
import ad.banner.view.t1;
import ad.banner.view.x;

/**
 * Baidu Native List Ad loader
 */
public class BaiduNativeListLoader implements AdLoaderFactory<AdTemplateInfo> {

    @Override
    public void load(Context ctx, final AdRequestInfo request, final AdLoadResultCallback<AdTemplateInfo> callback) {
        // The builder gets l(1) here, where the feed loader passes l(3).
        b2 adRequest = new b2.a_2()
                .l(1)
                .n(request.orientationType)
                .m(request.layoutType)
                .j();

        x loader = new x(ctx, request.posId);
        loader.d(adRequest, new x.b_2() {
            @Override
            public void c() {
            }

            @Override
            public void h(List<t1> list) {
                // The raw List carries BaiduAppDownloadAd items through the AdTemplateInfo-typed
                // callback without a compile-time check; a null or empty result reaches onLoaded
                // as null.
                List data = convert(BaiduNativeListLoader.this, request, list);
                // tell result
                callback.onLoaded(data);
            }

            @Override
            public void g(int errorCode, String errorMsg) {
                AdError error = new AdError(errorCode, errorMsg);
                callback.onError(error);
            }

            @Override
            public void d() {
            }

            @Override
            public void e() {

            }

            @Override
            public void f() {

            }

            @Override
            public void i(int errorCode, String errorMsg) {
                AdError error = new AdError(errorCode, errorMsg);
                callback.onError(error);
            }
        });
    }

    private List<AdTemplateInfo> toAdList(AdRequestInfo request, List<t1> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return null;
        } else {
            List adList = new ArrayList<>(dataList.size());
            for (t1 item : dataList) {
                AdData ad = new BaiduAppDownloadAd(item);
                int materialType = ad.getMaterialType();
                // BaiduAppDownloadAd always reports type 15, so this filter keeps every item and
                // the output has the same size as the input.
                if (materialType != -1) {
                    adList.add(ad);
                }
            }

            return adList;
        }
    }

    public static List convert(BaiduNativeListLoader loader, AdRequestInfo request, List dataList) {
        return loader.toAdList(request, dataList);
    }
}
