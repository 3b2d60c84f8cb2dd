package app.ad.sdk.core.mediation.request;

import android.view.View;
import android.widget.ImageView;

import com.wss.bbb.e.InnerMediaView;

import java.util.List;

import ad.mediation.sdk.core.api.request.BaseNativeAd;
import ad.sdk.callback.AdInfoHolder;
import ad.sdk.callback.AdVideoCallback;
import ads.union.sdk.core.MediaListener;
import ads.union.sdk.core.MediaParams;
import ads.util.EcpmFormatter;
import app.sdk.config.VideoEventListener;
import app.sdk.config.VideoOptions;

/**
 * A self-rendered native ad under the adapters' own names: bindAdView binds the clicks,
 * bindMediaView renders the creative, setLabelImage shows the SDK's label.
 */
public abstract class NativeAdItem extends BaseNativeAd {

    public NativeAdItem(AdInfoHolder source) {
        super(source);
    }

    public abstract View bindAdView(View adView, List<View> clickViews, List<View> creativeViews,
                                    View closeView, AdVideoCallback callback);

    public abstract void bindMediaView(InnerMediaView mediaView, VideoOptions options,
                                       VideoEventListener videoListener);

    public abstract void setLabelImage(ImageView imageView, int logoMode);

    public abstract boolean isDownload();

    public abstract boolean isLabelShown();

    @Override
    public View bindClickView(View container, List<View> clickViews, List<View> creativeViews,
                              View privacyView, AdVideoCallback callback) {
        return bindAdView(container, clickViews, creativeViews, privacyView, callback);
    }

    /** Options and listener reach the ad when they are of its video types, else it gets null. */
    @Override
    public void renderMedia(InnerMediaView mediaView, MediaParams params, MediaListener listener) {
        bindMediaView(mediaView, params instanceof VideoOptions ? (VideoOptions) params : null,
                listener instanceof VideoEventListener ? (VideoEventListener) listener : null);
    }

    @Override
    public void setLabel(ImageView view, int style) {
        setLabelImage(view, style);
    }

    @Override
    public boolean isDownloadable() {
        return isDownload();
    }

    /** The SDK takes no bid notice: the price text is only formatted. */
    @Override
    public String reportAction(int actionType) {
        return EcpmFormatter.format(actionType);
    }

    @Override
    public void reportResult(int actionType, int result) {
    }
}
