// Stand-in for the partner ad SDK (partner.ads.sdk): the client and its loader; loadNativeAd builds a
// native ad from the request and delivers it on the main thread.
package partner.ads.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import partner.ads.sdk.impl.NativeAdImpl;
import partner.ads.sdk.listener.NativeAdListener;
import partner.ads.sdk.model.AdInfo;

public class AdClient {
    private static AdClient instance;
    private final Context context;
    private final Loader loader = new Loader();

    private AdClient(Context context) {
        this.context = context;
    }

    public static synchronized AdClient getInstance(Context context) {
        if (instance == null) {
            instance = new AdClient(context);
        }
        return instance;
    }

    public Loader getAdLoader() {
        return loader;
    }

    public class Loader {
        public void loadNativeAd(AdSlot slot, final NativeAdListener listener) {
            final NativeAd ad = new NativeAdImpl(context, new AdInfo(slot));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdLoaded(ad);
                }
            });
        }
    }
}
