/*
 * Renders a feed ad into a container supplied by the caller and reports its lifecycle to an
 * AdViewCallback. start builds a FeedAd bound to the container with a 5000 ms timeout. When the ad
 * shows, a VideoAd with style type 1 is created and passed to onAttach and then canShow. Errors
 * map to onViewError. cancel only sets a flag, and that flag suppresses later click and dismissal
 * callbacks but not show or error callbacks.
 */
package ad.provider.video;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import app.ads.feed.AdErrorInfo;
import ad.feed.sdk.api.FeedAd;
import app.ad.listener.AdInteractionListener;
import ad.platform.sdk.NativeAdInfo;
import ad.sdk.callback.AdInfoHolder;
import ad.sdk.callback.AdRenderTask;
import ad.sdk.callback.AdViewCallback;
import ad.mediation.request.AdContainer;
import ad.mediation.request.AdRequestInfo;

public class VideoAdLoader implements AdRenderTask {
    private boolean loaded = false;
    /**
     * cancel sets this on the main thread and the SDK callbacks read it; it is never reset, so a
     * cancelled task stays cancelled.
     */
    private boolean hasCancelled;


    public static boolean isCancelled(VideoAdLoader videoAdLoader) {
        return videoAdLoader.hasCancelled;
    }

    @Override
    public void start(Activity activity, AdRequestInfo pair, ViewGroup container, AdViewCallback callback) {

        new FeedAd.Builder(activity)
                .posId(pair.posId)
                .timeout(5000)
                .container(container)
                .build()
                .setAdInteractionListener(
                        new AdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                if (callback != null) {
                                    // A new VideoAd is built on every show callback, so repeated
                                    // shows hand the callback distinct container objects.
                                    AdInfoHolder adInfo = new NativeAdInfo();
                                    adInfo.setStyleType(1);
                                    AdContainer containerInstance = new VideoAd(adInfo);
                                    callback.onAttach(container, containerInstance);
                                    // onAttach always precedes canShow and receives the same
                                    // container and VideoAd.
                                    callback.canShow(container, containerInstance);
                                }
                            }

                            @Override
                            public void onAdError(final AdErrorInfo errorInfo) {

                                if (callback != null) {
                                    // Null error info becomes code -1 with the message unknown;
                                    // otherwise the SDK's code and message pass through.
                                    int code = errorInfo != null ? errorInfo.getCode() : -1;
                                    String message = errorInfo != null ? errorInfo.getMessage() : "unknown";
                                    callback.onViewError(code, message);
                                }
                            }

                            @Override
                            public void onAdClicked() {//点击广告
                                if (isCancelled(VideoAdLoader.this)) return;
                                if (callback != null) {
                                    callback.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdExposure() {
                                isCancelled(VideoAdLoader.this);
                            }

                            @Override
                            public void onAdDismissed() {
                                if (isCancelled(VideoAdLoader.this)) return;
                                if (callback != null) {
                                    // Dismissal is forwarded as onRefresh unless the task was
                                    // cancelled.
                                    callback.onRefresh();
                                }
                            }

                        }
                );
    }

    @Override
    @MainThread
    public void cancel() {
        this.hasCancelled = true;
    }

}
