// Stand-in for the partner ad SDK (partner.ads.sdk): an express ad with its material.
package partner.ads.sdk.impl;

import partner.ads.sdk.ExpressAd;
import partner.ads.sdk.model.AdInfo;

public class ExpressAdImpl implements ExpressAd {
    private final AdInfo adInfo;

    public ExpressAdImpl(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
