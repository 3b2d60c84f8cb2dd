/*
 * Activity helpers: whether an activity is still usable, the Activity behind a possibly wrapped
 * Context, and conversion of a dp offset to pixels.
 */
package app.sdk.config.module;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import ads.util.ActivityProvider;

public class ActivityProviderImpl implements ActivityProvider {

    @Override
    public boolean isActive(Activity activity) {
        // Usable means not null, not finishing and not destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The activity behind the context, unwrapping ContextWrappers; null when there is none.
     */
    @Override
    public Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public int getPixelOffset(Context context, int offset) {
        // Adds 0.5 before truncating to round to nearest, e.g. 10 at density 2.75 gives 27.5 + 0.5
        // = 28.
        return (int) (offset * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
