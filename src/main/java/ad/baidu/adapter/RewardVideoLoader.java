/*
 * Loads one rewarded-video SDK ad and wires its listener to a fresh AdCallbackRelay. A
 * RewardLoadHolder keeps the SDK object and the load callback so the anonymous listener can reach
 * both. The load callback is cleared after the first load result or error, so later errors go to
 * the relay and later ready events are ignored. The SDK object is built with that listener, and
 * then e() is called on it.
 */
package ad.baidu.adapter;

import android.content.Context;

import ad.mediation.request.AdError;
import ad.mediation.request.AdRequestInfo;
import ad.sdk.callback.AdLoaderFactory;
import ad.sdk.callback.AdLoadResultCallback;
import ad.banner.view.c2;

import java.util.ArrayList;

public class RewardVideoLoader implements AdLoaderFactory<RewardVideoAd> {

    @Override
    public void load(Context ctx, AdRequestInfo pid, AdLoadResultCallback<RewardVideoAd> taskCallback) {
        AdCallbackRelay relay = new AdCallbackRelay();
        RewardLoadHolder stash = new RewardLoadHolder();
        stash.callback = taskCallback;
        stash.ad = new c2(ctx, pid.posId, new c2.a_2() {
            @Override
            public void a(){}

            @Override
            public void b(String s) {
                AdLoadResultCallback<RewardVideoAd> cb = stash.callback;
                if (cb != null) {
                    cb.onError(new AdError(-1, s));
                    stash.callback = null;
                } else {
                    relay.notifyError(-1, s);
                }
            }

            @Override
            public void onAdShow(){
                relay.notifyShown();
            }

            @Override
            public void c(){
                c2 ad = stash.ad;
                AdLoadResultCallback<RewardVideoAd> cb = stash.callback;
                // The relay given to the wrapper is the same one that this listener's show, click,
                // dismissal and reward events use.
                if (ad != null && cb != null) {
                    RewardVideoAd wrapped = new RewardVideoAd(ad, relay);
                    ArrayList<RewardVideoAd> ads = new ArrayList<>();
                    ads.add(wrapped);
                    cb.onLoaded(ads);
                }
                stash.callback = null;
            }

            @Override
            public void d(){
                relay.notifyClicked();
            }

            @Override
            public void e(){}

            @Override
            public void f(float r){}

            @Override
            public void g(float r){
                // The float argument is ignored; the relay reports the close using the reward flag
                // recorded by h.
                relay.notifyDismissed();
            }

            @Override
            public void h(boolean b){
                // Recorded for notifyDismissed, which chooses reason 1 or 2 from it.
                relay.rewardVerified = b;
            }

            @Override
            public void onAdLoaded(){}


        }, true);
        stash.ad.e();


    }

    /**
     * A mutable slot is needed because the listener is created inside the SDK constructor call,
     * before stash.ad has been assigned.
     */
    public static class RewardLoadHolder {
        public c2 ad;
        public AdLoadResultCallback<RewardVideoAd> callback;

        private RewardLoadHolder() {}
    }
}
