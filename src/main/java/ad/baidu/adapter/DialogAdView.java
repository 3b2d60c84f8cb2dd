/*
 * Mediation container for one dialog ad. Bid values go to the SDK ad, and show attaches touch
 * tracking, renders the ad into the given view and then tells the listener through canShow.
 */
package ad.baidu.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import ad.mediation.request.AdContainer;
import ad.sdk.callback.AdInfoHolder;
import ad.sdk.callback.AdViewCallback;
import ad.sdk.callback.DownloadCallback;
import ads.util.EcpmFormatter;
import ads.util.TouchHelper;
import ad.banner.view.i2;

public class DialogAdView extends AdContainer {

    public i2 ad;
    public AdViewCallback listener;

    public DialogAdView(i2 ad, AdInfoHolder info, AdViewCallback adListener) {
        super(info);
        this.ad = ad;
        this.listener = adListener;
    }

    @Override
    public String getECPMLevel() {
        return ad.z();
    }

    @Override
    public String formatEcpm(int adType) {
        // The formatted price is both passed to the SDK and returned to the caller.
        String ecpm = EcpmFormatter.format(adType);
        ad.t(ecpm);
        return ecpm;
    }

    @Override
    public void reportBidLoss(int winningBid, int lossBid) {
        // Sends one less than winningBid as a string, e.g. 500 becomes "499"; lossBid is not used.
        ad.u("" + (winningBid - 1));

    }

    @Override
    public void show(Activity ctx, ViewGroup containerView) {
        TouchHelper.attachTouchTracker(containerView, this);
        ad.M(containerView);
        if (listener != null) {
            listener.canShow(containerView, this);
        }

    }

    @Override
    public void onEvent(DownloadCallback callback) {
    }
}
