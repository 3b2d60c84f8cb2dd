/*
 * Returns a new empty AdInfo; the SDK object passed in is not read.
 */
package ad.baidu.adapter;

import ad.sdk.callback.AdInfoHolder;
import ad.banner.view.f_2;

public class DefaultAdFactory {
    public static AdInfoHolder create(f_2 adk) {
        return new AdInfo();
    }
}
