/*
 * Builds the NativeAdInfo with style type 2 that each ExpressAd passes to its AdSlot superclass.
 */
package ad.provider.express;

import ad.platform.sdk.NativeAdInfo;
import ad.sdk.callback.AdInfoHolder;

public class ExpressAdInfoFactory {

    public static AdInfoHolder createDefaultInfo() {
        AdInfoHolder adInfo = new NativeAdInfo();
        adInfo.setStyleType(2);
        return adInfo;
    }
}
