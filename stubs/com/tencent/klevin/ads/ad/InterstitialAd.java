// Stand-in for the Klevin ad SDK: interstitial ad built from the request, shown as a dialog over the
// resumed activity. Listener: a = click, b = close, c = error, d = show.
package com.tencent.klevin.ads.ad;

import android.app.Activity;

import com.tencent.klevin.KlevinManager;

public class InterstitialAd {

    public interface InterstitialAdLoadListener {
        void a(InterstitialAd ad);

        void b(int code, String msg);
    }

    public interface InterstitialAdListener {
        void a();

        void b();

        void c(int code, String msg);

        void d();
    }

    private final String title;
    private final String desc;
    private InterstitialAdListener listener;
    private boolean shown;

    InterstitialAd(InterstitialAdRequest request) {
        title = request.title(0);
        desc = request.desc(0);
    }

    public static void load(final InterstitialAdRequest request, final InterstitialAdLoadListener listener) {
        final String error = request.check();
        KlevinManager.MAIN.post(() -> {
            if (error != null) listener.b(1, error);
            else listener.a(new InterstitialAd(request));
        });
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        Activity activity = KlevinManager.getTopActivity();
        if (shown || activity == null || activity.isFinishing()) {
            if (listener != null) listener.c(2, shown ? "广告已展示" : "没有可用的Activity");
            return;
        }
        shown = true;
        AdDialog.show(activity, title, desc,
                () -> { if (listener != null) listener.a(); },
                () -> { if (listener != null) listener.b(); });
        if (listener != null) listener.d();
    }
}
