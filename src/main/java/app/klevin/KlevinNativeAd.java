/*
 * Adapts a Klevin SDK NativeAd to the platform's NativeAdItem, as built by KlevinFeedLoader.
 * bindAdView registers click views with the SDK, routes clicks and exposures to the base class's
 * event sink and attaches a download listener. bindMediaView attaches a video listener for video
 * material and moves the SDK-built ad view into the supplied container. Material type, download
 * flag, title and description are recomputed from the SDK ad on every call. The SDK ad view is
 * fetched once and then reused.
 */
package app.klevin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.klevin.ads.ad.AppDownloadListener;
import com.tencent.klevin.ads.ad.NativeAd;
import com.wss.bbb.e.InnerMediaView;
import com.wss.bbb.e.core.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.sdk.config.VideoOptions;
import app.sdk.config.VideoEventListener;
import app.sdk.config.locator.ServiceLocator;
import ad.sdk.callback.AdStateCallback;
import ad.sdk.callback.AdVideoCallback;
import ad.mediation.request.AdImage;
import app.ad.sdk.core.mediation.request.NativeAdItem;
import ads.util.PreferenceStore;

/**
 * 游可赢原生广告
 * 包装 Klevin SDK 的 NativeAd，适配为统一的 AdData 接口。
 *
 * <p>支持自渲染、视频播放、下载等功能。</p>
 */
public class KlevinNativeAd extends NativeAdItem {

    private NativeAd nativeAd;
    /**
     * Filled by the first bindMediaView call with a non-null container and reused afterwards, so
     * repeated binds move this same view between containers.
     */
    private View adView;

    /**
     * 创建原生广告包装实例
     *
     * @param nativeAd Klevin SDK 的 NativeAd 对象
     */
    public KlevinNativeAd(final NativeAd nativeAd) {
        super(NativeAdConverter.convert(nativeAd));
        this.nativeAd = nativeAd;
    }

    /**
     * 绑定广告视图
     *
     * @param clickOnly 可点击区域视图列表
     */
    @Override
    public View bindAdView(View adView, List<View> clickOnly,
            List<View> justShow, View targetImageView, AdVideoCallback callback) {
        // The EventBinder is registered before the Activity check, so it is in place even when no
        // interaction views end up registered.
        registerEvent(new EventBinder(this, callback));

        Context context = adView.getContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // If the view's context is not an Activity (an application or wrapped context, for
        // example), the view is returned with no click registration and no download listener. In
        // that case this binding sends no click or exposure events to the sink.
        if (activity == null) return adView;

        // Only the clickOnly views are handed to the SDK. The two-argument override reports a
        // click, the error override does nothing, and the one-argument override counts an exposure
        // and then reports a show.
        nativeAd.registerAdInteractionViews(activity, clickOnly, new NativeAd.AdInteractionListener() {
            @Override
            public void a(NativeAd nativeAd, View view) {
                AdStateCallback sink = KlevinNativeAd.this.getEventSink();
                if (sink != null) {
                    sink.onAdClick();
                }
            }

            @Override
            public void b(NativeAd nativeAd, int errorType, String description) {

            }

            @Override
            public void c(NativeAd nativeAd) {
                // The exposure is counted even when no sink is set.
                KlevinNativeAd.this.incrementExposure();
                AdStateCallback sink = KlevinNativeAd.this.getEventSink();
                if (sink != null) {
                    sink.onAdShow();
                }
            }
        });

        AppDownloadListener listener = DownloadListenerFactory.createListener(this);
        nativeAd.setDownloadListener(listener);
        
        return adView;
    }

    /**
     * 绑定媒体视图
     *
     * @param mediaContainer 媒体容器
     * @param videoListener  视频事件监听器
     */
    @Override
    public void bindMediaView(InnerMediaView mediaContainer,
            VideoOptions sdkRenderer, VideoEventListener videoListener) {

        // 素材类型 5 为视频
        if (5 == this.getMaterialType()) {

            // Only material type 5 (SDK media mode 1002) gets a video listener. Every override
            // except the one taking two longs maps to one VideoEventListener method, each
            // null-checked, so videoListener may be null.
            nativeAd.setVideoAdListener(new NativeAd.VideoAdListener() {
                @Override
                public void a(long duration, long total) {

                }

                @Override
                public void b(NativeAd nativeAd) {
                    if (videoListener != null) {
                        videoListener.onVideoPlay();
                    }
                }

                @Override
                public void c(NativeAd nativeAd) {
                    if (videoListener != null) {
                        videoListener.onVideoCompleted();
                    }
                }

                @Override
                public void d(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError();
                    }
                }

                @Override
                public void e(NativeAd nativeAd) {
                    if (videoListener != null) {
                        videoListener.onVideoReady();
                    }
                }

                @Override
                public void f(NativeAd nativeAd) {
                    if (videoListener != null) {
                        videoListener.onVideoPause();
                    }
                }

                @Override
                public void g(NativeAd nativeAd) {
                    if (videoListener != null) {
                        videoListener.onVideoStart();
                    }
                }
            });
        }

        // The video listener above is attached even when there is no container to place the view
        // in.
        if (mediaContainer == null) {
            return;
        }
        if (adView == null) {
            adView = nativeAd.getAdView();
        }
        // An Android View can have only one parent, and addView throws if the child already has
        // one. The cached view is therefore detached from any earlier container first.
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }
        // Clearing the container leaves the ad view as its only child, laid out at full width with
        // wrapped height.
        mediaContainer.removeAllViews();
        mediaContainer.addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 判断是否可下载
     *
     * @return 是否可下载
     */
    @Override
    public boolean isDownload() {
        // Downloadable exactly when the SDK gives a non-empty download button label.
        // TextUtils.isEmpty treats null as empty.
        return !TextUtils.isEmpty(nativeAd.getDownloadButtonLabel());
    }

    /**
     * 获取图片列表
     *
     * @return 图片列表
     */
    @Override
    public List<AdImage> getImageList() {
        List<AdImage> images = new ArrayList<>();
        AdImage adImage = new AdImage("", nativeAd.getAdViewWidth(), nativeAd.getAdViewHeight());
        images.add(adImage);
        return Collections.emptyList();
    }

    /**
     * 获取素材类型
     *
     * @return 素材类型
     */
    @Override
    public int getMaterialType() {
        // Maps the SDK media mode to the platform material type: 1002 gives 5 (video), 1001 gives
        // 3, and anything else gives -1, which makes KlevinFeedLoader drop the ad.
        int mode = nativeAd.getMediaMode();
        if (mode == 1002) {
            return 5;
        } else if (mode == 1001) {
            return 3;
        }
        return -1;
    }

    /**
     * 获取标题
     *
     * @return 标题
     */
    @Override
    public String getTitle() {
        String title = nativeAd.getTitle();
        String description = nativeAd.getDescription();
        // Both SDK strings go through PreferenceStore.getStringOr, so the result is whatever that
        // store method derives from title and description.
        return ServiceLocator.get(PreferenceStore.class).getStringOr(title, description);
    }

    /**
     * 设置 Logo 图标
     *
     * @param imageView 图片视图
     */
    @Override
    public void setLabelImage(ImageView imageView, int logoMode) {
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            // logoMode 1 selects the round label drawable; any other value, 0 included, selects
            // the plain one.
            imageView.setImageResource(
                    1 == logoMode ? R.drawable.xm_label_yky_plus_round : R.drawable.xm_label_yky_plus);
        }
    }

    /**
     * 获取来源
     *
     * @return 来源
     */
    @Override
    public String getSource() {
        return "游可赢";
    }

    /**
     * 获取描述
     *
     * @return 描述
     */
    @Override
    public String getDesc() {
        String title = nativeAd.getTitle();
        String description = nativeAd.getDescription();
        return ServiceLocator.get(PreferenceStore.class).replaceValue(title, description);
    }

    @Override
    public boolean isLabelShown() {
        return true;
    }

    @Override
    public String getECPMLevel() {
        return "";
    }

    @Override
    public String getSdkName() {
        // Matches the "ykysdk" prefix under which KlevinAdRegistrar registers the loaders and
        // provider.
        return "ykysdk";
    }
}
