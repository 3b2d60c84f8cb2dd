// Stand-in for the Baidu Mobads SDK: the native image view; shows the ad's title and description.
package ad.banner.view;

import android.content.Context;
import android.widget.FrameLayout;

public class v0 extends FrameLayout {
    public v0(Context context) {
        super(context);
    }

    public void setAdData(p2 data) {
        removeAllViews();
        addView(BdStandIn.adView(getContext(), data.slotId, null, null));
    }
}
