// Stand-in for the Baidu Mobads SDK engine: the interstitial controller. load posts onLoaded(ad);
// show puts the container, holding a plain ad built from the slot id, over the activity (or shows it in the
// layout given to attachLayout) and reports onShown; a tap reports onClicked, the close button or
// back key onClosed. The listener is the API's InterstitialListener.
package ad.engine.core.impl;

import ad.banner.view.InterstitialAd2;
import ad.banner.view.InterstitialAdType;
import ad.banner.view.InterstitialListener;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


public class InterstitialAdController implements InterstitialAdDelegate {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final AdContainer container;
    private final InterstitialAd2 ad;
    private final Object type;
    private String pid;
    private InterstitialListener listener;
    private boolean ready;
    private RelativeLayout layout;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public InterstitialAdController(Context context, AdContainer container, InterstitialAd2 ad, String pid) {
        this(context, container, ad, null, pid);
    }

    public InterstitialAdController(Context context, AdContainer container, InterstitialAd2 ad, InterstitialAdType type, String pid) {
        this.context = context;
        this.container = container;
        this.ad = ad;
        this.type = type;
        this.pid = pid;
    }

    @Override
    public void setListener(Object listener) {
        this.listener = (InterstitialListener) listener;
    }

    @Override
    public void destroy() {
        hide();
        ready = false;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void prepare() {
        container.removeAllViews();
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText("Ad " + pid);
        TextView close = new TextView(context);
        close.setText("×");
        close.setContentDescription("close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClicked();
            }
        });
        view.addView(title);
        view.addView(close);
        container.addView(view);
    }

    @Override
    public void show() {
        if (!ready) {
            if (listener != null) listener.onError("ad not loaded");
            return;
        }
        ViewGroup parent = layout;
        if (parent == null && context instanceof Activity) {
            parent = ((Activity) context).findViewById(android.R.id.content);
        }
        if (parent == null) {
            if (listener != null) listener.onError("no activity to show in");
            return;
        }
        if (container.getParent() == null) {
            parent.addView(container, new ViewGroup.LayoutParams(width, height));
        }
        container.setVisibility(View.VISIBLE);
        ready = false;
        if (listener != null) listener.onShown();
    }

    @Override
    public void showWithSize(int width, int height) {
        this.width = width;
        this.height = height;
        show();
    }

    @Override
    public void load(String pid) {
        if (pid != null) {
            this.pid = pid;
        }
        // This stub never sends a request: one main-thread post marks the ad ready and reports
        // onLoaded with the same ad object, whereas a real ad SDK fetches the ad over the network
        // first and can report a failure instead.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) listener.onLoaded(ad);
            }
        });
    }

    @Override
    public void hide() {
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    @Override
    public void attachLayout(RelativeLayout layout) {
        this.layout = layout;
        if (container.getChildCount() == 0) {
            prepare();
        }
        show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && container.getParent() != null) {
            close();
            return true;
        }
        return false;
    }

    private void close() {
        hide();
        if (listener != null) listener.onClosed();
    }
}
