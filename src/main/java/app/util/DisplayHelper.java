/*
 * Answers the SDK's screen questions from the resources' current display metrics and
 * configuration. The metrics are read again on every call, so results follow rotation and
 * configuration changes. It also converts between dp, sp and pixels.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import ads.util.DisplayMetricsHelper;

public class DisplayHelper implements DisplayMetricsHelper {
    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    @Override
    public int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    @Override
    public int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    @Override
    public float getDensity(Context context) {
        return metrics(context).density;
    }

    @Override
    public int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    @Override
    public float pxToDp(Context context, int px) {
        // The result is a float and is not rounded: 28 px at density 2.75 gives about 10.18 dp.
        return px / metrics(context).density;
    }

    @Override
    public int spToPx(Context context, float sp) {
        // applyDimension scales by the user's font scale as well as density, and the cast
        // truncates rather than rounds.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context));
    }

    @Override
    public int getStatusBarHeight(Context context) {
        // Looks up the framework's own dimen by name; an id of 0 means it was not found, and the
        // height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    public boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
