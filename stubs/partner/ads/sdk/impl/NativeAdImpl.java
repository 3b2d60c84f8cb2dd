// Stand-in for the partner ad SDK (partner.ads.sdk): the native ad built from a request. Its view shows
// the title and description; attaching it reports the show, a tap the click, the close button the
// dismiss.
package partner.ads.sdk.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import partner.ads.sdk.NativeAd;
import partner.ads.sdk.download.AppDownloadListener;
import partner.ads.sdk.model.AdInfo;

public class NativeAdImpl implements NativeAd {
    private final Context context;
    private final AdInfo adInfo;
    private InteractionListener listener;
    private int volume;
    private View adView;

    public NativeAdImpl(Context context, AdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public void setDownloadListener(AppDownloadListener listener) {
        // the stand-in's ads download nothing
    }

    @Override
    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public String getECPMLevel() {
        return "0";
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getAdView() {
        if (adView != null) {
            return adView;
        }
        final LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(adInfo.getTitle());
        TextView desc = new TextView(context);
        desc.setText(adInfo.getDesc());
        TextView close = new TextView(context);
        close.setText("×");
        close.setContentDescription("close");
        view.addView(title);
        view.addView(desc);
        view.addView(close);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(v);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        adView = view;
        return view;
    }
}
