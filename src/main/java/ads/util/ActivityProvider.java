/*
 * Declares how to resolve an activity from a context, check whether an activity is active, and
 * compute a pixel offset.
 */
package ads.util;

import android.app.Activity;
import android.content.Context;

public interface ActivityProvider {

    boolean isActive(Activity activity);

    Activity getActivity(Context context);

    int getPixelOffset(Context context, int offset);

}
