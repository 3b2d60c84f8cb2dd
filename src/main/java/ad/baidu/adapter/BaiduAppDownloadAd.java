/*
 * Wraps one t1, kept as material, as a native app-download ad: the constructor passes it to the
 * base class through NativeAdFactory, and readiness, eCPM level and reporting all read from it.
 * bindClickView installs the callback wrapper, forwards clicks on the bound view to the material,
 * and registers a t1.c_2 listener whose events become AdStateCallback calls or, on status changes,
 * download states for each registered DownloadCallback. renderMedia places a single reused w0 view
 * in the media container and hands it the material. The material type is fixed and no image list
 * is offered.
 */
package ad.baidu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wss.bbb.e.InnerMediaView;
import com.wss.bbb.e.core.R;

import java.util.HashSet;
import java.util.List;

import ads.union.sdk.core.MediaParams;
import ads.union.sdk.core.MediaListener;
import ad.sdk.callback.AdStateCallback;
import ad.sdk.callback.AdStrategy;
import ad.sdk.callback.AdVideoCallback;
import ad.sdk.callback.DownloadCallback;
import ad.mediation.request.AdImage;
import ad.mediation.sdk.core.api.request.BaseAppDownloadAd;
import ad.mediation.sdk.core.api.request.BaseNativeAd;
import ad.mediation.sdk.core.common.AdListenerHolder;
import ads.util.EcpmFormatter;
import ad.banner.view.p2;
import ad.banner.view.t1;
import ad.banner.view.w0;

/**
 * Baidu App DownLoad Ad
 */
public class BaiduAppDownloadAd extends BaseAppDownloadAd {

    private t1 material;
    private w0 progressView;

    public BaiduAppDownloadAd(t1 data) {
        super(NativeAdFactory.create(data));
        this.material = data;
    }

    @Override
    public String getSdkName() {
        return "baidusdk";
    }

    @Override
    public boolean isReady() {
        return material.h();
    }

    @Override
    public String getECPMLevel() {
        return material.getECPMLevel();
    }

    @Override
    public int getMaterialType() {
        // Always 15, so the list loader's != -1 filter keeps every ad of this class.
        return 15;
    }

    @Override
    public List<AdImage> getImageList() {
        // Callers get null here, not an empty list.
        return null;
    }

    @Override
    public String reportAction(int actionType) {
        // The same formatted string is sent to the material's w and returned, so caller and
        // material see identical text.
        String action = EcpmFormatter.format(actionType);
        this.material.w(action);
        return action;
    }

    @Override
    public void reportResult(int actionType, int result) {
        // Only actionType is used, shifted down by one and sent as text: actionType 3 sends "2".
        // result is not read.
        this.material.w0(String.valueOf(actionType - 1));
    }

    @Override
    public void setLabel(ImageView view, int style) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // Style 1 picks the round label drawable; any other value, including 0, picks the
            // square one. A null view is skipped.
            boolean isRound = (1 == style);
            view.setImageResource(isRound ? R.drawable.xm_label_bd_plus_round : R.drawable.xm_label_bd_plus);
        }
    }

    @Override
    public View bindClickView(View view, List<View> interactionViews, List<View> accessibilityViews, View creativeView, AdVideoCallback callback) {
        // The wrapper and prepare run before any listener is attached, so they are in place before
        // the first event below fires.
        setAdCallback(new BaseNativeAd.CallbackWrapper(this, callback));
        prepare();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the static accessor from inside the anonymous listener; the bound
                // view itself is what gets passed to b.
                getMaterial(BaiduAppDownloadAd.this).b(view);
            }
        });
        material.D(view, new t1.c_2() {

            @Override
            public void b() {
            }

            @Override
            public void a(int videoEvent) {
                AdStateCallback callback = getStateCallback();
                if (callback != null) {
                    callback.onAdResponse();
                }
            }

            @Override
            public void d() {
                AdStateCallback callback = getStateCallback();
                if (callback != null) {
                    callback.onAdClick();
                }
            }

            @Override
            public void onADExposed() {
                AdStateCallback callback = getStateCallback();
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onADStatusChanged() {
                HashSet<AdListenerHolder<DownloadCallback>> holderSet = getListenerHolders();
                if (holderSet == null) {
                    return;
                }

                // Each listener with a live callback triggers its own dispatchStatus, so with two
                // listeners the same state is dispatched twice; holders whose callback is gone are
                // skipped.
                for (AdListenerHolder<DownloadCallback> holder : holderSet) {
                    DownloadCallback callback = holder.get();
                    if (callback != null) {
                        int progress = getMaterial(BaiduAppDownloadAd.this).g();
                        // g() is read once per listener. 0 to 100 dispatch state 2 with that value
                        // and call onPaused; 101 dispatches state 3 at 100 and onDownloadFinished;
                        // 103 dispatches state 4 at 100 and onInstalled; any other value, for
                        // example -1 or 102, dispatches state 1 at 0 with no listener call.
                        // Progress 40 gives state 2 with 40 and onPaused(40).
                        if (progress >= 0 && progress <= 100) {
                            AdStrategy strategy = new AdStrategy(2, progress);
                            dispatchStatus(strategy);
                            callback.onPaused(progress);
                        } else if (progress == 101) {
                            AdStrategy strategy = new AdStrategy(3, 100);
                            dispatchStatus(strategy);
                            callback.onDownloadFinished();
                        } else if (progress == 103) {
                            AdStrategy strategy = new AdStrategy(4, 100);
                            dispatchStatus(strategy);
                            callback.onInstalled();
                        } else {
                            AdStrategy strategy = new AdStrategy(1, 0);
                            dispatchStatus(strategy);
                        }
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void renderMedia(final InnerMediaView mediaView, MediaParams mediaConfig, MediaListener renderParams) {
        final Context context = mediaView.getContext();
        // The w0 view is created once and reused; it is detached from any earlier parent first,
        // since Android's addView rejects a child that already has a parent.
        if (progressView == null) {
            progressView = new w0(context);
        }
        ViewGroup oldParent = (ViewGroup) progressView.getParent();
        if (oldParent != null) {
            oldParent.removeView(progressView);
        }
        // Clearing the media view first leaves the progress view as its only child.
        mediaView.removeAllViews();
        mediaView.addView(progressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressView.setShowProgress(true);
        progressView.setProgressBarColor(Color.GRAY);
        progressView.setProgressBackgroundColor(Color.BLACK);
        progressView.setProgressHeightInDp(1);
        // The cast requires the material to also be a p2; a t1 that is not one throws
        // ClassCastException here.
        progressView.setAdData((p2) material);
        progressView.i();
    }

    /**
     * Static accessor that lets the anonymous listeners above reach the private material field.
     */
    public static t1 getMaterial(BaiduAppDownloadAd ad) {
        return ad.material;
    }
}
