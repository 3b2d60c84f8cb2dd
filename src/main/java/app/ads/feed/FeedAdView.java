/*
 * Contract for a feed ad that combines ad data, show gating and video control, and can be placed
 * into a view tree, a Dialog or an Activity.
 */
package app.ads.feed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public interface FeedAdView extends NativeAdData, AdGate, VideoController {

    /**
     * Base variant; the two below add a holder view and then a savePreAdViews flag, and all three
     * return a View.
     */
    View addAdView(View parent,
                   ViewGroup.LayoutParams lyParams,
                   FrameLayout.LayoutParams coverParams,
                   List<View> triggerViews,
                   AdListener2 condition);


    /**
     * Same parameters as addAdView, plus a holder view.
     */
    View addAdViewWithCover(View parent,
                            ViewGroup.LayoutParams lyParams,
                            FrameLayout.LayoutParams coverParams,
                            List<View> triggerViews,
                            View holder,
                            AdListener2 condition);


    View addAdViewWithOptions(View parent,
                              ViewGroup.LayoutParams lyParams,
                              FrameLayout.LayoutParams coverParams,
                              List<View> triggerViews,
                              View holder,
                              AdListener2 condition,
                              boolean savePreAdViews);

    /**
     * The ad can also be shown in a Dialog or attached to an Activity instead of a parent view.
     */
    void showInDialog(Dialog dialog);

    void attachToActivity(Activity activity);

    boolean isAppAd();

    void resume();
}
