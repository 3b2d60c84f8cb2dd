/*
 * Wraps one t1, kept as material, as a native feed ad. The constructor hands it to the base class
 * through NativeAdMapper; getMaterialType maps the style code from j() to a mediation type, and
 * getImageList and renderMedia both branch on that type. bindClickView installs the callback
 * wrapper and container, makes every click view forward to the material, and registers a listener
 * whose events become AdStateCallback calls or a new pass of updateStatus, which also runs once
 * right after binding. renderMedia places one reused t2 or v0 view in the media view.
 */
package ad.baidu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wss.bbb.e.InnerMediaView;
import com.wss.bbb.e.core.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ads.union.sdk.core.MediaParams;
import ads.union.sdk.core.MediaListener;
import ad.sdk.callback.AdStateCallback;
import ad.sdk.callback.AdStrategy;
import ad.sdk.callback.AdVideoCallback;
import ad.sdk.callback.DownloadCallback;
import ad.mediation.request.AdImage;
import ad.mediation.sdk.core.api.request.BaseNativeAd;
import ad.mediation.sdk.core.common.AdListenerHolder;
import ads.util.EcpmFormatter;
import ad.banner.view.p2;
import ad.banner.view.t1;
import ad.banner.view.t2;
import ad.banner.view.v0;

/**
 * Baidu Native Feed Ad
 */
public class BaiduNativeFeedAd extends BaseNativeAd {

    private t1 material;
    private v0 imageView;
    private t2 videoView;

    /**
     * One listener shared by all click views; it passes the clicked view and true to the
     * material's K.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getMaterial(BaiduNativeFeedAd.this).K(view, true);
        }
    };

    public BaiduNativeFeedAd(t1 material) {
        super(NativeAdMapper.create(material));
        this.material = material;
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
        // Style 28, 29 or 30 gives 3; 33 or 34 gives 2; 35 or 36 gives 4. Any other style gives 5
        // when the material reports VIDEO and -1 otherwise, which the feed loader drops. Style 34
        // gives 2 even for a video material, because the style checks come first.
        int styleType = material.j();
        if (styleType == 28 || styleType == 29 || styleType == 30) {
            return 3;
        }
        if (styleType == 33 || styleType == 34) {
            return 2;
        }
        if (styleType == 35 || styleType == 36) {
            return 4;
        }
        if (material.getMaterialType() == t1.e_2.VIDEO) {
            return 5;
        }
        return -1;
    }

    @Override
    public String getSource() {
        return "百青藤";
    }

    @Override
    public List<AdImage> getImageList() {
        // Types 3 and 2 yield one AdImage built from getImageUrl(), p0() and O(); type 4 yields
        // one entry per URL from Z(); types 5 and -1 yield an empty list, never null.
        int ret = getMaterialType();
        List<AdImage> ads = new ArrayList<>();
        switch (ret) {
            case 3:
            case 2:
                ads.add(new AdImage(material.getImageUrl(), material.p0(), material.O()));
                break;

            case 4:
                for (String url : material.Z()) {
                    ads.add(new AdImage(url));
                }
                break;
            default:
                break;
        }

        return ads;
    }

    @Override
    public String reportAction(int actionType) {
        String action = EcpmFormatter.format(actionType);
        this.material.w(action);
        return action;
    }

    @Override
    public void reportResult(int actionType, int result) {
        // actionType is sent one lower as text, so 1 sends "0"; result is not read.
        this.material.w0(String.valueOf(actionType - 1));
    }

    @Override
    public void setLabel(ImageView view, int style) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            boolean isRound = (1 == style);
            view.setImageResource(isRound ? R.drawable.xm_label_bd_plus_round : R.drawable.xm_label_bd_plus);
        }
    }

    @Override
    public View bindClickView(View container, List<View> clickViews, List<View> creativeViews, View privacyView, AdVideoCallback callback) {
        setAdCallback(new BaseNativeAd.CallbackWrapper(this, callback));
        // The container must be a ViewGroup or this cast throws ClassCastException.
        setContainer((ViewGroup) container);
        prepare();
        // clickViews is iterated directly, so it must not be null.
        for (View child : clickViews) {
            child.setOnClickListener(clickListener);
        }
        // a() reports onAdResponse, d() onAdClick, onADExposed onAdShow, and onADStatusChanged
        // recomputes the download status; b() does nothing.
        material.D(container, new t1.c_2() {

            @Override
            public void a(int event) {
                AdStateCallback callback = getStateCallback();
                if (callback != null) {
                    callback.onAdResponse();
                }
            }

            @Override
            public void onADStatusChanged() {
                refreshStatus(BaiduNativeFeedAd.this);
            }

            @Override
            public void onADExposed() {
                AdStateCallback callback = getStateCallback();
                if (callback != null) {
                    callback.onAdShow();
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
            public void b() {
            }
        });
        // Runs once right after binding so listeners receive the current download state without
        // waiting for a status change.
        updateStatus();
        return container;
    }

    @Override
    public void renderMedia(InnerMediaView mediaView, MediaParams mediaConfig, MediaListener renderParams) {
        // Type 5 gets the t2 view, created once and reused, with a progress bar and sound on;
        // other known types get the v0 view; type -1 leaves the media view untouched.
        if (getMaterialType() == 5) {
            Context context = mediaView.getContext();
            if (videoView == null) {
                videoView = new t2(context);
            }
            // Detaching from any earlier parent first lets the same view be added again without
            // Android's already-has-a-parent error.
            ViewGroup oldParent = (ViewGroup) videoView.getParent();
            if (oldParent != null) {
                oldParent.removeView(videoView);
            }
            mediaView.removeAllViews();
            mediaView.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            videoView.setShowProgress(true);
            videoView.setProgressBarColor(Color.GRAY);
            videoView.setProgressBackgroundColor(Color.BLACK);
            videoView.setProgressHeightInDp(1);
            videoView.setVideoMute(false);
            videoView.setNativeItem(material);
            videoView.m();
        } else if (getMaterialType() != -1) {
            Context context = mediaView.getContext();
            if (imageView == null) {
                imageView = new v0(context);
            }
            ViewGroup oldParent = (ViewGroup) imageView.getParent();
            if (oldParent != null) {
                oldParent.removeView(imageView);
            }
            mediaView.removeAllViews();
            mediaView.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // As in the download ad, this cast needs the material to also be a p2.
            imageView.setAdData((p2) material);
        }
    }

    public static t1 getMaterial(BaiduNativeFeedAd ad) {
        return ad.material;
    }

    /**
     * Static entry that lets the anonymous listener call the private updateStatus.
     */
    public static void refreshStatus(BaiduNativeFeedAd ad) {
        ad.updateStatus();
    }

    /**
     * Maps download progress for each listener: below 0 is idle, 0..100 is progress at that percent,
     * 101 is finished (100), 102 is failed with code 0, 103 is installed, 104 is idle. Values
     * above 104 dispatch nothing.
     */
    private void updateStatus() {
        HashSet<AdListenerHolder<DownloadCallback>> holderSet = getListenerHolders();
        if (holderSet == null) {
            return;
        }

        // Each live listener gets its own dispatchStatus and g() is re-read for it; progress 40
        // sends state 2 with 40 and then onProgress(40).
        for (AdListenerHolder<DownloadCallback> holder : holderSet) {
            DownloadCallback callback = holder.get();
            if (callback != null) {
                int progress = material.g();
                if (progress < 0) {
                    dispatchStatus(new AdStrategy(1, 0));
                    callback.onIdle();
                } else if (progress < 101) {
                    dispatchStatus(new AdStrategy(2, progress));
                    callback.onProgress(progress);
                } else if (progress == 101) {
                    dispatchStatus(new AdStrategy(3, 100));
                    callback.onDownloadFinished();
                } else if (progress == 102) {
                    dispatchStatus(new AdStrategy(5, 0));
                    callback.onFailed(0);
                } else if (progress == 103) {
                    dispatchStatus(new AdStrategy(4, 0));
                    callback.onInstalled();
                } else if (progress == 104) {
                    dispatchStatus(new AdStrategy(1, 0));
                    callback.onIdle();
                }
            }
        }
    }
}
