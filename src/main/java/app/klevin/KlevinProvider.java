package app.klevin;

import android.app.Activity;
import android.view.ViewGroup;

import com.wss.bbb.e.InnerMediaView;

import java.util.Collections;
import java.util.List;

import ad.mediation.request.AdData;
import ad.mediation.request.AdError;
import ad.mediation.request.AdRequestInfo;
import ad.sdk.callback.AdLoadResultCallback;
import ad.sdk.callback.AdRenderTask;
import ad.sdk.callback.AdStateCallback;
import ad.sdk.callback.AdViewCallback;

/**
 * Render tasks for the "ykysdk" source of a template slot: each task loads one Klevin native ad,
 * renders it into the caller's container and hands it to the callback (onAttach); its show is
 * reported as canShow (the impression), as the other sources' tasks report it.
 */
public class KlevinProvider implements ad.sdk.callback.AdTaskFactory {

    @Override
    public AdRenderTask createTask() {
        return new AdRenderTask() {
            private volatile boolean cancelled;

            @Override
            public void start(final Activity activity, final AdRequestInfo info, final ViewGroup container,
                              final AdViewCallback callback) {
                new KlevinFeedLoader().load(activity, info, new AdLoadResultCallback<AdData>() {
                    @Override
                    public void onLoaded(List<AdData> list) {
                        if (cancelled || callback == null) return;
                        if (list == null || list.isEmpty()) {
                            callback.onViewError(6, "callback empty");
                            return;
                        }
                        KlevinNativeAd ad = (KlevinNativeAd) list.get(0);
                        ad.setRequestInfo(info);
                        show(activity, container, ad, callback);
                        callback.onAttach(container, ad);
                    }

                    @Override
                    public void onError(AdError adError) {
                        if (!cancelled && callback != null) {
                            callback.onViewError(adError.getCode(), adError.getMessage());
                        }
                    }
                });
            }

            @Override
            public void cancel() {
                cancelled = true;
            }
        };
    }

    /**
     * The container gets the ad's media and takes its clicks; show and click reach the callback.
     */
    private static void show(Activity activity, final ViewGroup container, final KlevinNativeAd ad, final AdViewCallback callback) {
        container.removeAllViews();
        InnerMediaView media = new InnerMediaView(activity);
        container.addView(media, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ad.registerView(container, Collections.<android.view.View>singletonList(container),
                Collections.<android.view.View>emptyList(), null, null);
        // Registered after the bind, which sets its own event listener.
        ad.registerEvent(new AdStateCallback() {
            @Override public void onAdClose() { callback.onDismiss(); }
            @Override public void onAdResponse() { }
            @Override public void onAdReceive() { }
            @Override public void onAdClick() { callback.onAdClicked(); }
            @Override public void onAdShow() { callback.canShow(container, ad); }
            @Override public void onAdFinish() { }
        });
        ad.renderMedia(media, null, null);
    }
}
