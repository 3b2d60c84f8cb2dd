// Stand-in for the Klevin ad SDK: request for InterstitialAd ads (placement id, ad count).
package com.tencent.klevin.ads.ad;

public class InterstitialAdRequest extends AdRequest {
    InterstitialAdRequest(Builder b) {
        super(b);
    }

    public static class Builder extends AdRequest.Builder<Builder> {
        public InterstitialAdRequest build() {
            return new InterstitialAdRequest(this);
        }
    }
}
