/*
 * Wraps a loaded Klevin interstitial ad as an InterstitialAdItem and relays its SDK events to two
 * receivers: the base class's event sink and the AdInteractionCallback passed to show. show stores
 * that callback and attaches the SDK listener just before showing, so caller notifications depend
 * on show having run. Each relay method notifies the sink first, then the caller, and skips
 * whichever is null.
 */
package app.klevin;

import android.app.Activity;

import com.tencent.klevin.ads.ad.InterstitialAd;

import ad.sdk.callback.AdInteractionCallback;
import ad.sdk.callback.AdStateCallback;
import app.ad.sdk.core.mediation.request.InterstitialAdItem;

public class KlevinInterstitialAd extends InterstitialAdItem {

    private InterstitialAd interstitialAd;
    /**
     * Stays null until show assigns it, so a relay call before show reaches only the sink.
     */
    private AdInteractionCallback callback;

    public KlevinInterstitialAd(InterstitialAd interstitialAd) {
        super(InterstitialAdConverter.convert(interstitialAd));
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void show(Activity activity, AdInteractionCallback adInteractionCallback) {
        this.callback = adInteractionCallback;

        // Without an SDK ad nothing is shown, and neither receiver is ever notified.
        if (interstitialAd != null) {
            // A new listener is attached on every show. Each no-argument override forwards to one
            // relay method, and the override taking an error type and description does nothing.
            interstitialAd.setListener(new InterstitialAd.InterstitialAdListener() {
                @Override
                public void a() {
                    // 广告点击
                    onAdClicked();
                }

                @Override
                public void b() {
                    // 广告关闭
                    onAdClosed();
                }

                @Override
                public void c(int errorType, String description) {

                }

                @Override
                public void d() {
                    // 广告显示
                    onAdShowed();
                }
            });
            interstitialAd.show();
        }
    }

    /**
     * A click reaches the event sink and then the caller, both as onAdClick. Either receiver may
     * be null.
     */
    public void onAdClicked() {
        AdStateCallback sink = getEventSink();
        if (sink != null) {
            sink.onAdClick();
        }

        AdInteractionCallback callback = this.callback;
        if (callback != null) {
            callback.onAdClick();
        }
    }

    public void onAdClosed() {
        AdStateCallback sink = getEventSink();
        if (sink != null) {
            sink.onAdClose();
        }
        AdInteractionCallback callback = this.callback;
        if (callback != null) {
            callback.onAdClose();
        }
    }

    public void onAdShowed() {
        AdStateCallback sink = getEventSink();
        if (sink != null) {
            sink.onAdShow();
        }
        AdInteractionCallback callback = this.callback;
        if (callback != null) {
            callback.onAdShow();
        }

    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public int getMaterialType() {
        // Fixed material type 3, the same value KlevinNativeAd reports for media mode 1001.
        return 3;
    }
}
