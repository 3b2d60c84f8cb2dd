// Stand-in for the partner ad SDK (partner.ads.sdk): a native ad with its view and interaction events.
package partner.ads.sdk;

import android.view.View;

import partner.ads.sdk.download.AppDownloadListener;

public interface NativeAd {
    interface InteractionListener {
        void onAdShow(View view);

        void onAdClicked(View view);

        void onDismiss();

        void onReady();
    }

    void setDownloadListener(AppDownloadListener listener);

    void setVolume(int volume);

    String getECPMLevel();

    void setInteractionListener(InteractionListener listener);

    View getAdView();
}
