// Stand-in for the Baidu Mobads SDK: the splash ad (SplashAd). A() loads (posts e()); M(ViewGroup)
// shows a plain ad built from the slot id in the container and reports present; a tap reports the
// click, its close button the dismiss.
package ad.banner.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class i2 {
    private final Activity activity;
    private final String slotId;
    private final b2 request;
    private l2 listener;
    private boolean loaded;
    private View adView;
    private String ecpm = "0";

    public i2(Activity activity, String slotId, b2 request, l2 listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.request = request;
        this.listener = listener;
    }

    /** Loads the ad. */
    public void A() {
        BdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    loaded = true;
                    listener.e();
                }
            }
        });
    }

    /** Shows the loaded ad in the container. */
    public void M(final ViewGroup container) {
        final l2 l = listener;
        if (l == null || !loaded) {
            return;
        }
        adView = BdStandIn.adView(activity, slotId, new Runnable() {
            @Override
            public void run() {
                l.d();
            }
        }, new Runnable() {
            @Override
            public void run() {
                container.removeView(adView);
                l.a();
            }
        });
        container.addView(adView);
        l.c();
    }

    /** Destroys the ad. */
    public void w() {
        listener = null;
        loaded = false;
    }

    /** ECPM level. */
    public String z() {
        return ecpm;
    }

    /** Bidding win notice. */
    public void t(String price) {
        ecpm = price;
    }

    /** Bidding fail notice. */
    public void u(String reason) {
    }
}
