// Stand-in for the Kuaishou ad SDK: full-screen draw video ad built from the scene. Its view reports show
// and video start when attached, video end after VIDEO_MS, pause/resume on detach/re-attach, click on tap.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class KsDrawAd {
    /**
     * A real draw ad plays a served video and reports its actual end. Here onVideoPlayEnd fires
     * 5000 ms after each attach, restarting on re-attach; once ended, re-attaching reports
     * nothing, and onVideoPlayError is never called.
     */
    static final long VIDEO_MS = 5000L;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private final String title;
    private int bidEcpm;
    private AdInteractionListener listener;
    private View drawView;
    private boolean shown;
    private boolean ended;
    private final Runnable end = () -> {
        ended = true;
        if (listener != null) listener.onVideoPlayEnd();
    };

    KsDrawAd(long posId, int index) {
        title = "快手视频广告 " + posId + "-" + (index + 1);
    }

    public void setBidEcpm(int ecpm) {
        bidEcpm = ecpm;
    }

    public int getECPM() {
        return bidEcpm;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        if (drawView != null || context == null) return drawView;
        TextView v = new TextView(context);
        v.setText("▶ " + title);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(Color.BLACK);
        v.setOnClickListener(x -> { if (listener != null) listener.onAdClicked(); });
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View x) {
                if (ended) return;
                KsLoadManager.MAIN.post(() -> {
                    if (listener == null) return;
                    if (!shown) {
                        listener.onAdShow();
                        listener.onVideoPlayStart();
                    } else {
                        listener.onVideoPlayResume();
                    }
                    shown = true;
                });
                KsLoadManager.MAIN.postDelayed(end, VIDEO_MS);
            }

            @Override public void onViewDetachedFromWindow(View x) {
                KsLoadManager.MAIN.removeCallbacks(end);
                if (shown && !ended && listener != null) listener.onVideoPlayPause();
            }
        });
        drawView = v;
        return drawView;
    }
}
