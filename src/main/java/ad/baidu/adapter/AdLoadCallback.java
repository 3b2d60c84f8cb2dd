/*
 * Bridges one SDK interstitial's listener events to the mediation layer. Errors go straight to the
 * task's result callback. On load it wraps the SDK object in an adapter InterstitialAd2, stores it
 * in the shared AdHolder and reports it as a one-item list. Close, click and show events are
 * forwarded through that holder, so any that arrive before onLoaded find it empty and are dropped.
 */
package ad.baidu.adapter;

import ad.mediation.request.AdError;
import ad.banner.view.InterstitialListener;

import java.util.ArrayList;
import java.util.List;

public class AdLoadCallback implements InterstitialListener {
    public final AdLoadTask task;
    public final InterstitialLoader.AdHolder holder;
    public final ad.banner.view.InterstitialAd2 interstitial;

    public AdLoadCallback(AdLoadTask task, ad.banner.view.InterstitialAd2 interstitial, InterstitialLoader.AdHolder holder) {
        super();
        this.task = task;
        this.interstitial = interstitial;
        this.holder = holder;
    }

    @Override
    public void onError(String msg) {
        AdError adError = new AdError(-1, msg);
        this.task.callback.onError(adError);
    }

    @Override
    public void onClosed() {
        if(InterstitialLoader.AdHolder.getAd(AdLoadCallback.this.holder) != null) {
            InterstitialLoader.AdHolder.getAd(AdLoadCallback.this.holder).notifyClosed();
        }
    }

    @Override
    public void onClicked() {
        if(InterstitialLoader.AdHolder.getAd(AdLoadCallback.this.holder) != null) {
            InterstitialLoader.AdHolder.getAd(AdLoadCallback.this.holder).notifyClicked();
        }
    }

    @Override
    public void onLoaded(ad.banner.view.InterstitialAd2 loaded) {
        List list = new ArrayList<>();
        // The wrapper is built from the interstitial given to the constructor; the loaded argument
        // is not used.
        InterstitialAd2 ad = InterstitialLoader.createAd(AdLoadCallback.this.task.loader, task.request, AdLoadCallback.this.interstitial);
        // The holder is filled before the list is reported, so show and close events that follow
        // the caller's show call can find the wrapper.
        InterstitialLoader.AdHolder.setAd(AdLoadCallback.this.holder, ad);
        list.add(ad);
        AdLoadCallback.this.task.callback.onLoaded(list);
    }

    @Override
    public void onShown() {
        if(InterstitialLoader.AdHolder.getAd(AdLoadCallback.this.holder) != null) {
            InterstitialLoader.AdHolder.getAd(AdLoadCallback.this.holder).notifyShown();
        }
    }
}
