// Stand-in for the partner ad SDK (partner.ads.sdk): result of a native ad load.
package partner.ads.sdk.listener;

import partner.ads.sdk.NativeAd;

public interface NativeAdListener {
    void onAdLoaded(NativeAd ad);

    void onError(int code, String message);

    void onTimeout();
}
