package ad.mediation.sdk.core.platform.request;

import android.app.Activity;

import ad.mediation.request.AdBase;
import ad.sdk.callback.AdInfoHolder;
import ad.sdk.callback.AdInteractionCallback;

/**
 * A loaded interstitial of the provider adapters: AdBase under the names they use. Showing it runs
 * loadAd, which builds and shows the SDK ad over the activity.
 */
public abstract class BaseAd extends AdBase {

    public BaseAd(AdInfoHolder source) {
        super(source);
    }

    public abstract void loadAd(Activity activity, AdInteractionCallback callback);

    public abstract boolean isBidding();

    public abstract boolean isSkippable();

    @Override
    public void show(Activity activity, AdInteractionCallback callback) {
        loadAd(activity, callback);
    }

    /** Marks the start of a show (same as AdBase.beforeShow). */
    protected void resetState() {
        beforeShow();
    }
}
