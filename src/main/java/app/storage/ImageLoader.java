/*
 * Adapts an ImageManager, built once over the app-wide RequestQueue, to the SDK's image loading
 * interface. Both loadImage overloads call ensureLoader first and then start a load whose listener
 * acts only on onLoaded and onFailed; start, response and cancel events are ignored. One overload
 * reports the drawable or an exception to a caller callback. The other writes into an ImageView
 * and shows placeholder and error resources when their ids are positive.
 */
package app.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import app.sdk.config.api.ImageLoader.ImageLoadCallback;
import app.sdk.config.image.ImageManager;
import sdk.ads.core.lib.net.http.RequestQueue;
import sdk.ads.core.lib.net.http.Response;

public class ImageLoader implements app.sdk.config.api.ImageLoader {
    /**
     * Created lazily by ensureLoader and then shared by every load made through this instance.
     */
    private ImageManager loader;

    @Override
    public void loadImage(Context context, final String url, final ImageLoadCallback callback) {
        ensureLoader(context);
        loader.load(url, new ImageManager.Listener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Response<Bitmap> response) {
            }

            @Override
            public void onLoaded(ImageManager.ImageResult result, boolean fromCache) {
                try {
                    if (callback != null) {
                        // A null result or a failure in getDrawable is caught and reported through
                        // onException instead; a null drawable is passed on unchanged.
                        callback.onLoaded(result.getDrawable());
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onException(e);
                    }
                }
            }

            @Override
            public void onFailed(Response<Bitmap> response) {
                if (callback != null) {
                    callback.onException(new Exception("fail to load image +" + url));
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void loadImage(Context context, final ImageView img, final String url, final int placeholderRes, final int errorRes, int animatonRes) {
        // A missing context, view or URL returns before any placeholder is shown or any request is
        // queued.
        if (context == null || img == null || TextUtils.isEmpty(url)) {
            return;
        }
        ensureLoader(context);
        // Ids of zero or below mean no placeholder, so the view keeps its current image until the
        // load ends.
        if (placeholderRes > 0) {
            img.setImageResource(placeholderRes);
        }

        loader.load(url, new ImageManager.Listener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Response<Bitmap> response) {
            }

            @Override
            public void onLoaded(ImageManager.ImageResult result, boolean fromCache) {
                try {
                    Drawable d = result.getDrawable();
                    // A null drawable leaves the placeholder showing, and exceptions from the
                    // result are swallowed without touching the view.
                    if (d != null) {
                        img.setImageDrawable(d);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(Response<Bitmap> response) {
                // With no positive error id, a failed load leaves whatever image the view already
                // had, including the placeholder.
                if (errorRes > 0) {
                    img.setImageResource(errorRes);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // Lazily creates the shared image manager (double-checked).
    private void ensureLoader(Context context) {
        if (loader != null) {
            return;
        }
        synchronized (this) {
            if (loader == null) {
                // The application context keeps the shared queue from holding a short-lived
                // Activity context.
                RequestQueue queue = RequestQueue.getInstance(context.getApplicationContext());
                loader = new ImageManager(queue, null);
            }
        }
    }
}
