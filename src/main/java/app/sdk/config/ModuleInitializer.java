package app.sdk.config;

import android.content.Context;

import app.sdk.config.lifecycle.ActivityStack;
import app.sdk.config.locator.ServiceLocator;
import app.sdk.config.locator.impl.activity.ActivityStackImpl;
import ads.util.AdContextHelper;

public class ModuleInitializer {

    /**
     * Called for its side effect. The returned path is discarded.
     */
    public static void initPangle(Context context) {
        ServiceLocator.locate(AdContextHelper.class).getDataPath(context);
    }

    /**
     * Registers an ActivityStackImpl only when locate throws, meaning none is registered. The
     * class lock stops two callers from both registering.
     */
    public static void initCore(Context context) {
        synchronized (ModuleInitializer.class) {
            try {
                ServiceLocator.locate(ActivityStack.class);
            } catch (RuntimeException e) {
                ServiceLocator.register(ActivityStack.class, new ActivityStackImpl(context));
            }
        }
    }
}
