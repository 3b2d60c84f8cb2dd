// Stand-in for the Klevin ad SDK: request for RewardAd ads (placement id, ad count).
package com.tencent.klevin.ads.ad;

public class RewardAdRequest extends AdRequest {
    RewardAdRequest(Builder b) {
        super(b);
    }

    public static class Builder extends AdRequest.Builder<Builder> {
        public RewardAdRequest build() {
            return new RewardAdRequest(this);
        }
    }
}
