package e.y.a.a.sdkregistry;

import android.content.Context;

/**
 * An ad SDK adapter's initializer: starts its SDK with the app id from the slot config and
 * registers the adapter's loaders.
 */
public interface AppIdHandler {

    void init(Context context, String appId);
}
