// Stand-in for the Baidu Mobads SDK: the express AdView. Once it has a listener it fills itself with a
// plain ad built from the slot id and reports ready; becoming visible reports the show, a tap the
// click, its close button the close.
package ad.banner.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

public class f_2 extends FrameLayout {
    private final String slotId;
    private g_2 listener;
    private boolean ready;
    private boolean shown;

    public f_2(Activity activity, String slotId) {
        super(activity);
        this.slotId = slotId;
    }

    public void setListener(g_2 listener) {
        this.listener = listener;
        BdStandIn.post(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    private void load() {
        final g_2 l = listener;
        if (l == null) {
            return;
        }
        removeAllViews();
        addView(BdStandIn.adView(getContext(), slotId, new Runnable() {
            @Override
            public void run() {
                l.e(info());
            }
        }, new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
                l.f(info());
            }
        }));
        ready = true;
        l.g(this);
        reportShow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        reportShow();
    }

    private void reportShow() {
        if (ready && !shown && listener != null && getVisibility() == View.VISIBLE) {
            shown = true;
            listener.c(info());
        }
    }

    private JSONObject info() {
        JSONObject json = new JSONObject();
        try {
            json.put("slot", slotId);
        } catch (Exception ignored) {
        }
        return json;
    }

    /** Destroys the view. */
    public void d() {
        listener = null;
        removeAllViews();
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
