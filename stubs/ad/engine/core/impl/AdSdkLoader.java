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
    private ad.banner.view.ConfigHandler configHandler;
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

    public synchronized ad.banner.view.ConfigHandler getConfigHandler() {
        if (configHandler == null) {
            configHandler = new ad.banner.view.ConfigHandler();
        }
        return configHandler;
    }
}
