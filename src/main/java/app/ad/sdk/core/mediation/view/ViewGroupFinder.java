package app.ad.sdk.core.mediation.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Finds the view group an activity shows its content in.
 */
public final class ViewGroupFinder {

    public static final ViewGroupFinder INSTANCE = new ViewGroupFinder();

    private ViewGroupFinder() {
    }

    /**
     * The activity's content frame, or null when the activity has no window content yet.
     */
    public ViewGroup findContainer(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View content = activity.findViewById(android.R.id.content);
        return content instanceof ViewGroup ? (ViewGroup) content : null;
    }
}
