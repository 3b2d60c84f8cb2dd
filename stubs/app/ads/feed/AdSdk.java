// Stand-in for the juhe aggregator SDK: init, and the banner ad built by AdSdk.Builder. load fills the
// container with a plain banner built from the slot id and reports its show on the main thread; the
// exposure follows when the banner is on screen (attached to a window); a tap reports the click, the
// close button the dismiss.
package app.ads.feed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdSdk {
    private static AdConfig config;

    public static void init(Context ctx, AdConfig adConfig) {
        config = adConfig;
    }

    public static boolean isInitialized() {
        return config != null;
    }

    private final Activity activity;
    private final String posId;
    private final FrameLayout container;

    private AdSdk(Builder builder) {
        this.activity = builder.activity;
        this.posId = builder.posId;
        this.container = builder.container;
    }

    public void load(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (container == null) {
                    listener.onAdError(new AdErrorInfo(-1, "no container"));
                    return;
                }
                final LinearLayout banner = new LinearLayout(activity);
                TextView title = new TextView(activity);
                title.setText("Ad " + posId);
                TextView close = new TextView(activity);
                close.setText("×");
                close.setContentDescription("close");
                banner.addView(title);
                banner.addView(close);
                banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked();
                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        container.removeView(banner);
                        listener.onAdDismissed();
                    }
                });
                banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        listener.onAdExposure();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                container.removeAllViews();
                container.addView(banner);
                listener.onAdShow();
            }
        });
    }

    public static class Builder {
        private final Activity activity;
        private String posId;
        private FrameLayout container;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder posId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder container(FrameLayout container) {
            this.container = container;
            return this;
        }

        public AdSdk build() {
            return new AdSdk(this);
        }
    }
}
