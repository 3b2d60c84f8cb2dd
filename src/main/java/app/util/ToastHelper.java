/*
 * Shows toasts by turning a resource id into text and passing the text to
 * ui.toast.ToastHelper.showToastSafely.
 */
package app.util;

import android.content.Context;

import ads.util.ToastApi;

public class ToastHelper implements ToastApi {
    @Override
    public void showToast(Context context, int resId, int duration) {
        // An unknown id throws Resources.NotFoundException here, before any toast is shown.
        String msg = context.getResources().getString(resId);
        showToast(context, msg, duration);

    }

    @Override
    public void showToast(Context context, String msg, int duration) {
        ui.toast.ToastHelper.showToastSafely(context, msg, duration);
    }
}
