// Stand-in for the Baidu Mobads SDK: the reward video ad (RewardVideoAd). Load posts onAdLoaded and the
// video-cached event; show puts a plain ad view over the activity, reports show, play completion and
// the reward; its close button closes the ad (a non-activity context completes and closes at once).
package ad.banner.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class c2 {
    /** Listener: a video cache failed, b(String) failed, c video cached, d click, e play completion,
     *  f(float) skip, g(float) close, h(boolean) reward verify, onAdShow, onAdLoaded. */
    public interface a_2 {
        void a();

        void b(String message);

        void c();

        void d();

        void e();

        void f(float playScale);

        void g(float playScale);

        void h(boolean rewardVerify);

        void onAdShow();

        void onAdLoaded();
    }

    /** Ad product; field s holds the ad info. */
    static class Prod {
        Info s;
    }

    /** Ad info: a title, b desc, c icon, d image, g package, m video, F landing url. */
    static class Info {
        String a;
        String b;
        String c;
        String d;
        String g;
        String m;
        String F;
    }

    private final Context context;
    private final String slotId;
    private final a_2 listener;
    private final Prod mAdProd = new Prod();
    private boolean loaded;
    private String ecpm = "0";

    public c2(Context context, String slotId, a_2 listener, boolean useSurfaceView) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    /** Loads the ad. */
    public void e() {
        Info info = new Info();
        info.a = BdStandIn.title(slotId);
        info.b = BdStandIn.desc(slotId);
        mAdProd.s = info;
        BdStandIn.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded();
                listener.c();
            }
        });
    }

    /** Shows the ad. */
    public void l() {
        if (!loaded) {
            listener.b("ad not loaded");
            return;
        }
        loaded = false;
        if (!(context instanceof Activity)) {
            listener.onAdShow();
            finishPlay();
            listener.g(1f);
            return;
        }
        final ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        final View[] holder = new View[1];
        holder[0] = BdStandIn.adView(context, slotId, new Runnable() {
            @Override
            public void run() {
                listener.d();
            }
        }, new Runnable() {
            @Override
            public void run() {
                content.removeView(holder[0]);
                listener.g(1f);
            }
        });
        content.addView(holder[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        BdStandIn.post(new Runnable() {
            @Override
            public void run() {
                finishPlay();
            }
        });
    }

    private void finishPlay() {
        listener.e();
        listener.h(true);
    }

    /** ECPM level. */
    public String c() {
        return ecpm;
    }

    /** Bidding win notice. */
    public void a(String price) {
        ecpm = price;
    }

    /** Bidding fail notice. */
    public void b(String reason) {
    }
}
