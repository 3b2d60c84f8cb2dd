package ad.sdk.callback;

import android.app.Activity;
import android.view.ViewGroup;

import ad.mediation.request.AdRequestInfo;

/**
 * Renders an ad for one request into an activity's view group, reports through AdViewCallback, and
 * can be cancelled.
 */
public interface AdRenderTask {

    void start(Activity activity,AdRequestInfo adRequestInfo, ViewGroup viewGroup, AdViewCallback callback);

    void cancel();
}
