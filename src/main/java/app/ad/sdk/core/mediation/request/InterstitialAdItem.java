package app.ad.sdk.core.mediation.request;

import ad.mediation.request.AdBase;
import ad.sdk.callback.AdInfoHolder;

/**
 * An interstitial ad under the adapters' own names: show(Activity, AdInteractionCallback) as in
 * AdBase, isDownload for whether it promotes an app.
 */
public abstract class InterstitialAdItem extends AdBase {

    public InterstitialAdItem(AdInfoHolder source) {
        super(source);
    }

    public abstract boolean isDownload();

    @Override
    public boolean isDownloadable() {
        return isDownload();
    }
}
