/*
 * Lets a plain Context stand in where an Activity is required: the wrapper attaches the given
 * context as its base, caches that context's WindowManager and LayoutInflater, and sends
 * system-service lookups to it, while asking for a Window throws.
 */
package app.ads.feed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.ad.error.AdRuntimeException;

public class ActivityWrapper extends Activity {
    public WindowManager windowManager = null;
    public LayoutInflater layoutInflater = null;
    public Context context;

    public ActivityWrapper(Context context) {
        // Assigned before attachBaseContext so the overriding getSystemService already has a
        // target if it is called during attachment.
        this.context = context;
        this.attachBaseContext(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        return context.getSystemService(name);
    }

    @Override
    public WindowManager getWindowManager() {
        return windowManager;
    }

    @Override
    public Window getWindow() {
        throw new AdRuntimeException("not support getWindow");
    }

    @Override
    @NonNull
    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }
}
