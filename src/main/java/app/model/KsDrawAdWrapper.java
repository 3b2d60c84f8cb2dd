/*
 * Adapts one KsDrawAd to the NativeAdBase contract. Ad info comes from KsAdInfoConverter at
 * construction. Bidding is off, the material type is fixed at 15, and the eCPM is read from the
 * draw ad as text. bindView installs a ViewClickBinder, resets state and routes the draw ad's
 * click and show events to the state callback, returning the view it was given. renderView puts
 * the draw ad's own view, created once and cached, into the media view at full size.
 */
package app.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kwad.sdk.api.KsDrawAd;
import com.wss.bbb.e.InnerMediaView;
import com.wss.bbb.e.core.R;

import ads.union.sdk.core.MediaParams;
import ads.union.sdk.core.MediaListener;
import ad.sdk.callback.AdStateCallback;
import ad.sdk.callback.AdVideoCallback;
import ad.sdk.callback.DownloadCallback;
import ad.mediation.request.AdImage;
import ad.mediation.sdk.core.platform.request.NativeAdBase;
import ad.mediation.sdk.core.platform.request.binder.ViewClickBinder;

import java.util.List;

public class KsDrawAdWrapper extends NativeAdBase {
    private KsDrawAd drawAd;
    /**
     * Cached across renderView calls, so the same SDK view is moved between media views rather
     * than recreated.
     */
    private View drawView;

    public KsDrawAdWrapper(KsDrawAd ad) {
        super(KsAdInfoConverter.convert(ad));
        this.drawAd = ad;
    }

    @Override
    public String getSourceName() {
        return "kuaishousdk";
    }

    @Override
    public int getMaterialType() {
        return 15;
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public void setBidEcpm(int ecpm) {
        drawAd.setBidEcpm(ecpm);
        applyEcpm(ecpm);
    }

    @Override
    public String getECPMLevel() {
        // Concatenation with an empty string turns whatever getECPM returns into text.
        return ""+drawAd.getECPM();
    }

    @Override
    public void setLogo(ImageView label, int logo) {
        // The logo argument is ignored; a non-null label always shows the bundled Ks label
        // drawable.
        if (label != null) {
            label.setVisibility(View.VISIBLE);
            label.setImageResource(R.drawable.xm_label_ks_plus);
        }
    }

    @Override
    public List<AdImage> getImageList() {
        return null;
    }

    @Override
    public View bindView(View plus, List<View> clickViews, List<View> creativeViews, View childrenLayout, final AdVideoCallback callback) {
        // The click binder is registered before resetState and before the SDK listener; the video
        // playback callbacks below are left empty.
        this.registerClickHandler(new ViewClickBinder(this, callback));
        resetState();
        drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdStateCallback listener = getStateCallback();
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayPause() {

            }

            @Override
            public void onVideoPlayEnd() {
            }

            @Override
            public void onVideoPlayResume() {

            }

            @Override
            public void onVideoPlayError() {

            }

            @Override
            public void onAdShow() {
                AdStateCallback listener = getStateCallback();
                if (listener != null) {
                    listener.onAdShow();
                }
            }

        });
        return plus;
    }

    @Override
    public void bindListener(DownloadCallback listener) {
        // isBidding returns false in this class, so this branch never runs and download listeners
        // are not bound.
        if (isBidding()) {
            super.bindListener(listener);
            releaseResources();
        }
    }

    private void releaseResources() {

    }

    @Override
    public void renderView(InnerMediaView mediaView, MediaParams renderConfig, MediaListener options) {
        Context context = mediaView.getContext();
        // The SDK view is requested only while none is cached; if the SDK returns null, nothing is
        // rendered and the next call asks again.
        if (drawView == null) {
            drawView = drawAd.getDrawView(context);
        }
        if (drawView == null) return;
        // A View can have only one parent, and addView throws on a view that is already attached,
        // so the view is detached from any previous parent first.
        ViewGroup parent = (ViewGroup) drawView.getParent();
        if (parent != null) {
            parent.removeView(drawView);
        }
        // Clearing the media view first leaves the draw view as its only child.
        mediaView.removeAllViews();
        mediaView.addView(drawView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
