// Stand-in for the Baidu Mobads SDK engine: the SDK loader. There is no remote plugin to fetch, so
// load reports success on the main thread; the config handler is the API's ConfigHandler.
package ad.engine.core.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdSdkLoader {
    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    private static final AdSdkLoader INSTANCE = new AdSdkLoader();
    private Object configHandler;
    private boolean loaded;

    public static AdSdkLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getConfigHandler() {
        if (configHandler == null) {
            configHandler = ad.sdk.core.SdkCore.create("ad.banner.view.ConfigHandler");
        }
        return (T) configHandler;
    }
}
