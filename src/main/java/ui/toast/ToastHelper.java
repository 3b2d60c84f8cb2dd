/*
 * Shows a toast either as a system toast through CustomToast or as a window overlay through
 * WindowToast. The system path is taken when DeviceRules allows it for the context or the device
 * model equals one fixed model. Otherwise the overlay goes on the given Activity, or on the top
 * Activity from ActivityStack when the context is not an Activity. showToastSafely first moves to
 * the main looper when called from another thread, and any exception raised while showing is
 * printed and dropped.
 */
package ui.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import ads.util.DeviceRules;
import app.sdk.config.lifecycle.ActivityStack;
import app.sdk.config.locator.ServiceLocator;
import ui.toast.window.WindowToast;

public class ToastHelper {
    private static DeviceRules deviceRules = ServiceLocator.get(DeviceRules.class);

    public static void showToast(Context context, String text, int duration) {
        // Switches no thread, so callers off the main thread should use showToastSafely.
        showToastInternal(context, text, duration);
    }

    private static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private static boolean isSystemToastAllowed(Context context) {
        return deviceRules.isAllowed(context);
    }

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToastSafely(final Context context, final String text, final int duration) {
        if (isMainThread()) {
            showToastInternal(context, text, duration);
        }else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, text, duration);
                }
            });
        }
    }

    private static final String oppoModel = "OPPO R11";
    private static boolean isOppoDevice() {
        return oppoModel.equals(Build.MODEL);
    }

    private static void showToastInternal(Context context, String text, int duration) {
        try {
            if (isSystemToastAllowed(context) || isOppoDevice()) {
                CustomToast.getInstance(context, text, duration).show();
            } else {
                if (context instanceof Activity) {
                    WindowToast.create(context, text, duration).show();
                } else {
                    ActivityStack activityStack = ServiceLocator.get(ActivityStack.class);
                    Activity activity = activityStack.getTopActivity();
                    // When no activity is on the stack, nothing is shown.
                    if (activity != null){
                        WindowToast.create(activity, text, duration).show();
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
