/*
 * Loads a bitmap for a url and reports it through a Listener: onStart first, then either onLoaded
 * straight from the LruCache with fromCache true, or an HTTP GET on the RequestQueue whose body is
 * decoded with BitmapFactory, cached under the url, and delivered through onResponse and then
 * onLoaded with fromCache false. Empty urls and request errors end in onFailed. The cache is keyed
 * by the exact url string and shared by every load on this manager.
 */
package app.sdk.config.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import sdk.ads.core.lib.net.http.Request;
import sdk.ads.core.lib.net.http.RequestQueue;
import sdk.ads.core.lib.net.http.Response;

/**
 * Downloads images through a {@link RequestQueue} and keeps the decoded bitmaps in a memory
 * cache. A null cache gets one of an eighth of the heap.
 */
public class ImageManager {

    private final RequestQueue queue;

    private final LruCache<String, Bitmap> cache;

    public ImageManager(RequestQueue queue, LruCache<String, Bitmap> cache) {
        this.queue = queue;
        if (cache == null) {
            // Cache budget in KB: an eighth of the max heap, e.g. a 256 MB heap gives 262144 KB /
            // 8 = 32768 KB.
            int kb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
            cache = new LruCache<String, Bitmap>(kb) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Sized in KB to match the KB budget, so eviction follows bitmap memory rather
                    // than entry count.
                    return value.getByteCount() / 1024;
                }
            };
        }
        this.cache = cache;
    }

    public void load(final String url, final Listener listener) {
        // Called before any check, so even an empty url gets onStart before onFailed.
        listener.onStart();
        if (url == null || url.length() == 0) {
            // Code -1 marks the empty-url case; no request is queued.
            listener.onFailed(Response.<Bitmap>error(-1, new IllegalArgumentException("empty url")));
            return;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            listener.onLoaded(new ImageResult(queue.getContext(), cached), true);
            return;
        }
        queue.add(new Request<Bitmap>(Request.GET, url, new Response.ResponseCallback<Bitmap>() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                listener.onResponse(response);
                // Cached before onLoaded, so a load of the same url started from inside the
                // listener already hits the cache.
                cache.put(url, response.result);
                listener.onLoaded(new ImageResult(queue.getContext(), response.result), false);
            }

            @Override
            public void onError(Response<Bitmap> response) {
                listener.onFailed(response);
            }
        }) {
            @Override
            protected Bitmap parse(byte[] body, String charset) throws Exception {
                Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
                if (bitmap == null) {
                    // Throws instead of returning null, so parse never yields a null bitmap.
                    throw new IllegalStateException("not an image: " + url);
                }
                return bitmap;
            }
        });
    }

    public interface Listener {

        void onStart();

        void onResponse(Response<Bitmap> response);

        void onLoaded(ImageResult result, boolean fromCache);

        void onFailed(Response<Bitmap> response);

        void onCancel();
    }

    public static class ImageResult {

        private final Context context;

        private final Bitmap bitmap;

        ImageResult(Context context, Bitmap bitmap) {
            this.context = context;
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Drawable getDrawable() {
            // Builds a new drawable on each call, using the context's resources for density.
            return new BitmapDrawable(context.getResources(), bitmap);
        }
    }
}
