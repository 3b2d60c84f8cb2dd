// Stand-in for the juhe aggregator SDK's plugin loader: the stand-in's SDK code ships with the app, so a
// rollback only forgets the plugin's start, and initPlugin starts the SDK again with AdSdk.init.
package app.nativeloader;

import android.content.Context;

import app.ads.feed.AdConfig;
import app.ads.feed.AdSdk;

public class PluginLoader {
    private boolean started;

    public static PluginLoader init(String config) {
        return new PluginLoader();
    }

    public void rollbackPlugin() {
        started = false;
    }

    public void initPlugin(Context context, AdConfig adConfig) {
        if (!started) {
            AdSdk.init(context, adConfig);
            started = true;
        }
    }
}
