// Stand-in for the Baidu Mobads SDK plugin loader: the stand-in's plugin classes ship with the app, so
// the app's own class loader serves them.
package ad.core;

import android.content.Context;

public class PluginLoader {
    public static ClassLoader getClassLoader(Context context) {
        return context.getClassLoader();
    }
}
