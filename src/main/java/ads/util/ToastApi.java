package ads.util;

import android.content.Context;

/**
 * Toast service looked up through the ServiceLocator; app.util.ToastHelper implements it.
 */
public interface ToastApi {

    void showToast(Context context, int resId, int duration);

    void showToast(Context context, String msg, int duration);
}
