package app.sdk.config.api;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Loads images from urls. The stored implementation is {@link app.storage.ImageLoader}.
 */
public interface ImageLoader {

    void loadImage(Context context, String url, ImageLoadCallback callback);

    /**
     * Shows placeholderRes (when above zero) until the image arrives, errorRes on failure.
     */
    void loadImage(Context context, ImageView img, String url, int placeholderRes, int errorRes,
            int animatonRes);

    interface ImageLoadCallback {

        void onLoaded(Drawable drawable);

        void onException(Exception e);
    }
}
