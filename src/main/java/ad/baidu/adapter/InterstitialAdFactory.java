package ad.baidu.adapter;

import ad.sdk.callback.AdInfoHolder;
import ad.banner.view.l1;

public class InterstitialAdFactory {
    public static AdInfoHolder create(l1 adk) {
        return new AdInfo();
    }
}
