// Stand-in for the Klevin ad SDK: self-rendered feed ad built from the request. Even placement ids give
// video ads (media mode 1002), odd ones image ads (1001); every ad is an app download ad. Callbacks are
// posted on the main thread; a click on a registered view starts (or pauses/resumes) a download.
package com.tencent.klevin.ads.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.klevin.KlevinManager;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    static final long VIDEO_MS = 5000L;
    static final long APK_SIZE = 4L * 1024 * 1024;

    public interface NativeAdLoadListener {
        void a(List<NativeAd> ads);

        void b(int code, String msg);
    }

    public interface AdInteractionListener {
        void a(NativeAd ad, View view);

        void b(NativeAd ad, int code, String msg);

        void c(NativeAd ad);
    }

    /** a = progress(current, total), b = play, c = complete, d = error, e = ready, f = pause, g = start. */
    public interface VideoAdListener {
        void a(long current, long total);

        void b(NativeAd ad);

        void c(NativeAd ad);

        void d(int what, int extra);

        void e(NativeAd ad);

        void f(NativeAd ad);

        void g(NativeAd ad);
    }

    private final long posId;
    private final String title;
    private final String desc;
    private Context context;
    private View adView;
    private AdInteractionListener interactionListener;
    private AppDownloadListener downloadListener;
    private VideoAdListener videoListener;
    private boolean exposed;
    private boolean videoDone;
    private long downloaded;
    private boolean downloading;
    private final Runnable downloadStep = this::downloadStep;

    NativeAd(NativeAdRequest request, int index) {
        posId = request.getPosId();
        title = request.title(index);
        desc = request.desc(index);
        context = KlevinManager.getContext();
    }

    public static void load(final NativeAdRequest request, final NativeAdLoadListener listener) {
        final String error = request.check();
        KlevinManager.MAIN.post(() -> {
            if (error != null) {
                listener.b(1, error);
                return;
            }
            List<NativeAd> ads = new ArrayList<>();
            for (int i = 0; i < request.getAdCount(); i++) ads.add(new NativeAd(request, i));
            listener.a(ads);
        });
    }

    public void registerAdInteractionViews(Activity activity, List<View> views, AdInteractionListener listener) {
        if (activity != null) context = activity;
        interactionListener = listener;
        if (views != null) {
            for (View v : views) {
                if (v != null) v.setOnClickListener(this::onClick);
            }
        }
        View first = views == null || views.isEmpty() ? null : views.get(0);
        if (first == null || first.isAttachedToWindow()) {
            KlevinManager.MAIN.post(this::expose);
        } else {
            first.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override public void onViewAttachedToWindow(View v) { KlevinManager.MAIN.post(NativeAd.this::expose); }
                @Override public void onViewDetachedFromWindow(View v) { }
            });
        }
    }

    private void expose() {
        if (exposed || interactionListener == null) return;
        exposed = true;
        interactionListener.c(this);
    }

    private void onClick(View v) {
        if (interactionListener != null) interactionListener.a(this, v);
        if (downloadListener == null || downloaded >= APK_SIZE) return;
        downloading = !downloading;
        if (downloading) {
            KlevinManager.MAIN.post(downloadStep);
        } else {
            KlevinManager.MAIN.removeCallbacks(downloadStep);
            downloadListener.a(APK_SIZE, downloaded, fileName(), filePath());
        }
    }

    /** Each step adds a quarter of the package and reports progress; the last one reports finished. */
    private void downloadStep() {
        if (!downloading || downloadListener == null) return;
        // Progress only counts up in memory; no package is fetched or written to filePath, unlike
        // the real SDK's app download.
        downloaded = Math.min(APK_SIZE, downloaded + APK_SIZE / 4);
        downloadListener.b(APK_SIZE, downloaded, fileName(), filePath());
        if (downloaded < APK_SIZE) {
            KlevinManager.MAIN.postDelayed(downloadStep, 200);
        } else {
            downloading = false;
            downloadListener.c(APK_SIZE, fileName(), filePath());
        }
    }

    private String fileName() {
        return "klevin_" + posId + ".apk";
    }

    private String filePath() {
        return context == null ? fileName() : context.getCacheDir() + "/" + fileName();
    }

    public void setDownloadListener(final AppDownloadListener listener) {
        downloadListener = listener;
        if (listener != null && downloaded == 0) KlevinManager.MAIN.post(listener::e);
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoListener = listener;
    }

    /** The creative: title and description (and a video label for video ads); video plays while attached. */
    public View getAdView() {
        if (adView != null || context == null) return adView;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.DKGRAY);
        box.setMinimumHeight(360);
        addText(box, getMediaMode() == 1002 ? "▶ " + title : title, 18);
        addText(box, desc, 14);
        box.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) { startVideo(); }
            @Override public void onViewDetachedFromWindow(View v) {
                KlevinManager.MAIN.removeCallbacks(videoEnd);
                if (videoListener != null && getMediaMode() == 1002 && !videoDone) videoListener.f(NativeAd.this);
            }
        });
        adView = box;
        return adView;
    }

    private static void addText(LinearLayout box, String text, int sp) {
        TextView tv = new TextView(box.getContext());
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(Color.WHITE);
        box.addView(tv);
    }

    private final Runnable videoEnd = () -> {
        videoDone = true;
        if (videoListener != null) {
            videoListener.a(VIDEO_MS, VIDEO_MS);
            videoListener.c(this);
        }
    };

    /**
     * No media is decoded or played: the ready, start, play and complete callbacks come from
     * timers, with completion VIDEO_MS after the view attaches, unlike the real SDK's video
     * player.
     */
    private void startVideo() {
        if (getMediaMode() != 1002 || videoDone) return;
        KlevinManager.MAIN.post(() -> {
            if (videoListener != null) {
                videoListener.e(this);
                videoListener.g(this);
                videoListener.b(this);
            }
        });
        KlevinManager.MAIN.postDelayed(videoEnd, VIDEO_MS);
    }

    public String getDownloadButtonLabel() {
        return "立即下载";
    }

    /**
     * Each ad reports this fixed size, where the real SDK reports the size of the ad's own
     * creative.
     */
    public int getAdViewWidth() {
        return 1280;
    }

    public int getAdViewHeight() {
        return 720;
    }

    public int getMediaMode() {
        return posId % 2 == 0 ? 1002 : 1001;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return desc;
    }
}
