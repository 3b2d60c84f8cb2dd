/*
 * Returns a newly built AdInfo as the AdInfoHolder on every create call.
 */
package ad.baidu.adapter;

import ad.banner.view.i2;
import ad.sdk.callback.AdInfoHolder;

public class DialogAdMapper {
    public static AdInfoHolder create(i2 adk) {
        return new AdInfo();
    }
}
