// Stand-in for the Klevin ad SDK: reward video ad built from the request, shown as a dialog over the
// resumed activity. Listener: a = click, b = close, c = error, d = show, e = skip (closed before the end),
// f = reward, g = video complete; the video "plays" for NativeAd.VIDEO_MS.
package com.tencent.klevin.ads.ad;

import android.app.Activity;

import com.tencent.klevin.KlevinManager;

public class RewardAd {

    public interface RewardAdLoadListener {
        void a(RewardAd ad);

        void b(int code, String msg);
    }

    public interface RewardAdListener {
        void a();

        void b();

        void c(int code, String msg);

        void d();

        void e();

        void f();

        void g();
    }

    private final String title;
    private final String desc;
    private RewardAdListener listener;
    private boolean shown;
    private boolean completed;

    RewardAd(RewardAdRequest request) {
        title = request.title(0);
        desc = request.desc(0);
    }

    public static void load(final RewardAdRequest request, final RewardAdLoadListener listener) {
        final String error = request.check();
        KlevinManager.MAIN.post(() -> {
            if (error != null) listener.b(1, error);
            else listener.a(new RewardAd(request));
        });
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        Activity activity = KlevinManager.getTopActivity();
        if (shown || activity == null || activity.isFinishing()) {
            if (listener != null) listener.c(2, shown ? "广告已展示" : "没有可用的Activity");
            return;
        }
        shown = true;
        final Runnable complete = () -> {
            completed = true;
            if (listener != null) {
                listener.f();
                listener.g();
            }
        };
        AdDialog.show(activity, title, desc,
                () -> { if (listener != null) listener.a(); },
                () -> {
                    KlevinManager.MAIN.removeCallbacksAndMessages(this);
                    if (listener == null) return;
                    if (!completed) listener.e();
                    listener.b();
                });
        if (listener != null) listener.d();
        KlevinManager.MAIN.postAtTime(complete, this, android.os.SystemClock.uptimeMillis() + NativeAd.VIDEO_MS);
    }
}
