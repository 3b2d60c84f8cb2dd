package ads.util;

import android.content.Context;

public interface ToastApi {

    void showToast(Context context, int resId, int duration);

    void showToast(Context context, String msg, int duration);
}
