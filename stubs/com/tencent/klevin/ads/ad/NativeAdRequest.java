// Stand-in for the Klevin ad SDK: request for NativeAd ads (placement id, ad count).
package com.tencent.klevin.ads.ad;

public class NativeAdRequest extends AdRequest {
    NativeAdRequest(Builder b) {
        super(b);
    }

    public static class Builder extends AdRequest.Builder<Builder> {
        public NativeAdRequest build() {
            return new NativeAdRequest(this);
        }
    }
}
