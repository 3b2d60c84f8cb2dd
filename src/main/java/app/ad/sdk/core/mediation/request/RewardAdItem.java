package app.ad.sdk.core.mediation.request;

import android.app.Activity;

import ad.mediation.request.RewardAdBase;
import ad.sdk.callback.AdInfoHolder;

/**
 * A reward video under the adapters' own names: onAdShowPage shows it, with the caller's listener
 * in loadListener (set by tryShow).
 */
public abstract class RewardAdItem extends RewardAdBase {

    public RewardAdItem(AdInfoHolder source) {
        super(source);
    }

    public abstract void onAdShowPage(Activity activity);

    public abstract boolean isDownload();

    @Override
    public void showAd(Activity activity) {
        beforeShow();
        onAdShowPage(activity);
    }

    @Override
    public boolean isDownloadable() {
        return isDownload();
    }
}
