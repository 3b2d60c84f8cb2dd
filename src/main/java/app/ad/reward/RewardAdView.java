/*
 * Reward callback that can also supply the ad's view for a given activity.
 */
package app.ad.reward;

import android.app.Activity;
import android.view.View;

public interface RewardAdView extends RewardAdCallback {
    View getAdView(Activity activity);
}
