/*
 * Declares context-based screen measurements, orientation and density checks, and conversions
 * between dp, sp and pixels.
 */
package ads.util;

import android.content.Context;

public interface DisplayMetricsHelper {

    int getScreenHeight(Context context);

    int dpToPx(Context context, float dp);

    float getDensity(Context context);

    int getStatusBarHeight(Context context);

    boolean isLandscape(Context context);

    float pxToDp(Context context, int px);

    int spToPx(Context context, float sp);

    int getScreenWidth(Context context);
}
