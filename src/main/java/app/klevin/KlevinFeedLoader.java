/*
 * Loads native ads from the Klevin SDK and hands them to the platform callback as KlevinNativeAd
 * wrappers. load builds a one-ad request from the position id and passes the SDK listener's
 * results on. The error override wraps the SDK's code and message in an AdError. The list override
 * runs convertAds, which drops ads with no usable material type. The callback is only called from
 * inside the SDK listener, never directly from load.
 */
package app.klevin;

import android.content.Context;

import com.tencent.klevin.ads.ad.NativeAd;
import com.tencent.klevin.ads.ad.NativeAdRequest;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.callback.AdLoadResultCallback;
import ad.sdk.callback.AdLoaderFactory;
import ad.mediation.request.AdData;
import ad.mediation.request.AdError;
import ad.mediation.request.AdRequestInfo;
import ads.util.ValueParser;

/**
 * 游可赢信息流广告工厂
 * 负责加载和转换游可赢原生广告
 *
 * @see NativeAdRequest
 * @see NativeAd
 */
 public class KlevinFeedLoader implements AdLoaderFactory <AdData>{

    /**
     * 转换广告列表
     *
     * @param requestInfo 广告请求信息
     * @param nativeAds   原生广告列表
     * @return 转换后的广告数据列表
     */

    private List<AdData> convertAds(AdRequestInfo requestInfo, List<NativeAd> nativeAds) {

        // A null or empty SDK list yields null rather than an empty list, so onLoaded can receive
        // null. A non-empty list whose ads are all dropped yields an empty list.
        if (nativeAds == null || nativeAds.isEmpty()) {
            return null;
        }
        ArrayList<AdData> models = new ArrayList<>(nativeAds.size());
        for (NativeAd nativeAd : nativeAds) {
            KlevinNativeAd model = new KlevinNativeAd(nativeAd);
            // -1 is what KlevinNativeAd.getMaterialType returns for any media mode other than 1001
            // or 1002. For example, ads with modes 1001, 1002 and 1003 produce two models.
            if (model.getMaterialType() != -1) {

                models.add(model);
            }
        }
        return models;
    }

    @Override
    public void load(final Context context, final AdRequestInfo requestInfo, final AdLoadResultCallback<AdData> callback) {
        NativeAdRequest.Builder builder = new NativeAdRequest.Builder();
        // The position id string is sent to the SDK as a long. Unlike the interstitial loader,
        // this loader does not look up a stored placement.
        builder.setPosId(ValueParser.parseLongOrZero(requestInfo.posId));
        builder.setAdCount(1);

        NativeAdRequest request = builder.build();
        //发起广告请求
        NativeAd.load(request, new NativeAd.NativeAdLoadListener() {

            // The override taking an int code and a message passes both unchanged into an AdError.
            @Override
            public void b(int error, String msg) {
                AdError adError = new AdError(error, msg);
                callback.onError(adError);
            }

            @Override
            public void a(List<NativeAd> adList) {
                List<AdData> baseAdList = convertAds(requestInfo, adList);
                callback.onLoaded(baseAdList);
            }
        });
    }
}
