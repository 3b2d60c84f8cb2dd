// Stand-in for the juhe aggregator SDK: the frame a feed ad's video player is put in.
package ad.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class AdFrameLayout extends FrameLayout {
    public AdFrameLayout(Context context) {
        super(context);
    }
}
