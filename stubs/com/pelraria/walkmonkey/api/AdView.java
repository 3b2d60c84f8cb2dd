// Stand-in for the Baidu Mobads SDK: its public banner AdView (the obfuscated f_2), whose presence
// tells the app that the SDK is packaged.
package com.pelraria.walkmonkey.api;

import android.app.Activity;

public class AdView extends ad.banner.view.f_2 {
    public AdView(Activity activity, String slotId) {
        super(activity, slotId);
    }
}
