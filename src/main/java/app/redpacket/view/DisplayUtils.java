/*
 * Converts dp to pixels and reads the default display's size and the status bar height. Width and
 * height are measured once and kept in static fields where zero means unknown, so a zero result is
 * retried on the next call while a real one is reused for the life of the process.
 */
package app.redpacket.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {

    private static int cachedHeight;
    private static int cachedWidth;

    public static int dpToPx(Context context, float dps) {
        if (context == null) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds to nearest for positive input: 10 dp at density
        // 2.75 is 27.5, giving 28 px.
        return (int) (dps * scale + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }

        if (cachedHeight != 0) {
            return cachedHeight;
        }
        int height = 0;
        try {
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            if (windowManager == null) {
                return 0;
            }
            Display display = windowManager.getDefaultDisplay();
            if (display != null) {
                display.getMetrics(metrics);
            }
            // The assignment runs before the finally block, so the measured height is what gets
            // cached; with a null display the metrics stay zero and the next call measures again.
            return height = metrics.heightPixels;
        } catch (Exception exception) {
            exception.printStackTrace();
            return height;
        } finally {
            cachedHeight = height;
        }
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }

        if (cachedWidth != 0) {
            return cachedWidth;
        }

        int width = 0;
        try {
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            if (windowManager == null) {
                return 0;
            }
            Display display = windowManager.getDefaultDisplay();
            if (display != null) {
                display.getMetrics(metrics);
            }
            // Same pattern as the height: width is assigned before finally stores it.
            return width = metrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
            return width;
        } finally {
            cachedWidth = width;
        }
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }

        int statusHeight = 0;
        try {
            // Looks up the platform's own status_bar_height dimension; an id of 0 means it was not
            // found and the result stays 0. This value is not cached.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                    "android");
            if (resourceId > 0) {
                statusHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return statusHeight;
    }
}
