/*
 * Delegates to NativeAdMapper to build the info holder for a native SDK ad.
 */
package ad.baidu.adapter;

import ad.sdk.callback.AdInfoHolder;
import ad.banner.view.t1;

public class NativeAdFactory {
    public static AdInfoHolder create(t1 ad) {
        return NativeAdMapper.create(ad);
    }
}
