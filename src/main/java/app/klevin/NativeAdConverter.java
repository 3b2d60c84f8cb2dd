package app.klevin;

import com.tencent.klevin.ads.ad.NativeAd;

import ad.sdk.callback.AdInfoHolder;

/**
 * The info of a Klevin native ad: its title and description.
 */
final class NativeAdConverter {

    private NativeAdConverter() {
    }

    static AdInfoHolder convert(NativeAd nativeAd) {
        KlevinAdInfo info = new KlevinAdInfo();
        if (nativeAd != null) {
            info.setTitle(nativeAd.getTitle());
            info.setDesc(nativeAd.getDescription());
        }
        return info;
    }
}
