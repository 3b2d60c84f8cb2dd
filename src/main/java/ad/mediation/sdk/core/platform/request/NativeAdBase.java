package ad.mediation.sdk.core.platform.request;

import android.view.View;
import android.widget.ImageView;

import com.wss.bbb.e.InnerMediaView;

import java.util.List;

import ad.mediation.sdk.core.api.request.BaseNativeAd;
import ad.sdk.callback.AdInfoHolder;
import ad.sdk.callback.AdStateCallback;
import ad.sdk.callback.AdVideoCallback;
import ads.union.sdk.core.MediaListener;
import ads.union.sdk.core.MediaParams;
import ads.util.EcpmFormatter;

/**
 * A native ad under the platform adapters' names: bindView binds the clicks, renderView renders
 * the creative, setLogo shows the SDK's label, setBidEcpm takes a bidding price.
 */
public abstract class NativeAdBase extends BaseNativeAd {

    public NativeAdBase(AdInfoHolder source) {
        super(source);
    }

    public abstract String getSourceName();

    public abstract boolean isBidding();

    public abstract void setLogo(ImageView label, int logo);

    public abstract View bindView(View container, List<View> clickViews, List<View> creativeViews,
                                  View closeView, AdVideoCallback callback);

    public abstract void renderView(InnerMediaView mediaView, MediaParams params, MediaListener listener);

    public void setBidEcpm(int ecpm) {
        applyEcpm(ecpm);
    }

    public void applyEcpm(int ecpm) {
        setEcpm(ecpm);
    }

    /** The handler becomes the listener of this ad's event sink (shows, clicks, closes). */
    public void registerClickHandler(AdStateCallback handler) {
        registerEvent(handler);
    }

    /** A new bind starts the show timer again. */
    public void resetState() {
        prepare();
    }

    @Override
    public String getSdkName() {
        return getSourceName();
    }

    @Override
    public View bindClickView(View container, List<View> clickViews, List<View> creativeViews,
                              View privacyView, AdVideoCallback callback) {
        return bindView(container, clickViews, creativeViews, privacyView, callback);
    }

    @Override
    public void renderMedia(InnerMediaView mediaView, MediaParams params, MediaListener listener) {
        renderView(mediaView, params, listener);
    }

    @Override
    public void setLabel(ImageView view, int style) {
        setLogo(view, style);
    }

    /** The price text only; the SDK hears of the price through setBidEcpm. */
    @Override
    public String reportAction(int actionType) {
        return EcpmFormatter.format(actionType);
    }

    @Override
    public void reportResult(int actionType, int result) {
    }
}
