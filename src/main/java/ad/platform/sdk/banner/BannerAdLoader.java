/*
 * Loads a partner banner for a mediation request on the main thread and delivers it as a single
 * AdTemplateInfo. load posts a BannerLoadTask to the front of the main queue. The task checks that
 * the top activity is alive, creates an id-tagged FrameLayout and asks the partner SDK to load
 * into it. The BannerLoadListener turns SDK errors into AdError results, creates the BannerAd only
 * when the banner shows, and forwards later click, exposure and dismiss events to it through a
 * shared BannerHolder.
 */
package ad.platform.sdk.banner;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.wss.bbb.e.core.R;

import app.ads.feed.AdErrorInfo;
import app.ads.feed.AdSdk;
import app.ad.banner.BannerAdCallback;
import app.sdk.config.lifecycle.ActivityStack;
import app.sdk.config.locator.ServiceLocator;
import ad.sdk.callback.AdLoadResultCallback;
import ad.sdk.callback.AdLoaderFactory;
import ad.mediation.request.AdError;
import ad.mediation.request.AdRequestInfo;
import ad.mediation.request.AdTemplateInfo;
import ads.util.ActivityProvider;
import ads.util.ThreadDispatcher;

import java.util.ArrayList;

public class BannerAdLoader implements AdLoaderFactory<AdTemplateInfo> {

    @Override
    public void load(Context context, AdRequestInfo reqInfo, AdLoadResultCallback<AdTemplateInfo> callback) {
        // Posting at the front of the queue runs the view work on the main thread ahead of
        // messages already queued.
        ServiceLocator.get(ThreadDispatcher.class).getMainHandler().postAtFrontOfQueue(new BannerLoadTask(this, callback, context, reqInfo));
    }

    /**
     * Shared between a load task and its listener: the container is set before loading, and the
     * banner ad only when the banner shows.
     */
    private static class BannerHolder {
        private FrameLayout container;

        public static FrameLayout getContainer(BannerHolder holder) {
            return holder.container;
        }

        public static FrameLayout setContainer(BannerHolder holder, FrameLayout val) {
            holder.container = val;
            return val;
        }

        private BannerAd bannerAd;

        public static BannerAd setBannerAd(BannerHolder holder, BannerAd val) {
            holder.bannerAd = val;
            return val;
        }

        public static BannerAd getBannerAd(BannerHolder holder) {
            return holder.bannerAd;
        }

    }

    /**
     * One load attempt; it keeps the caller's callback, context and request for the listener to
     * use.
     */
    public class BannerLoadTask implements Runnable {
        public final BannerAdLoader loader;
        public final AdLoadResultCallback resultCallback;
        public final Context context;
        public final AdRequestInfo request;

        public BannerLoadTask(BannerAdLoader loader, AdLoadResultCallback resultCallback, Context context, AdRequestInfo request) {
            this.loader = loader;
            this.resultCallback = resultCallback;
            this.context = context;
            this.request = request;
        }

        @Override
        public void run() {

            // A missing or inactive top activity fails the load at once with code -1, before any
            // view is made.
            Activity a = ServiceLocator.get(ActivityStack.class).getTopActivity();
            if (a == null || !ServiceLocator.get(ActivityProvider.class).isActive(a)) {
                if (resultCallback != null) {
                    AdError error = new AdError(-1, "activity not alive");
                    resultCallback.onError(error);
                }
                return;
            }


            BannerHolder holder = new BannerHolder();
            // Built on the given context, while the partner SDK builder is given the top activity.
            FrameLayout container = new FrameLayout(context);
            // The id BannerAd.dismiss finds the container by.
            container.setId(R.id.adv_banner_container);
            BannerHolder.setContainer(holder, container);
            // Of the request's fields, only posId reaches the partner builder.
            new AdSdk.Builder(a).posId(request.posId).container(container).build().load(new BannerLoadListener(this, holder, a));
        }

        /**
         * Maps partner banner events onto the result callback and onto the BannerAd kept in the
         * shared holder.
         */
        public class BannerLoadListener implements BannerAdCallback {

            public final BannerLoadTask task;

            public final BannerHolder holder;
            public final Activity activity;

            public BannerLoadListener(BannerLoadTask task, BannerHolder holder, Activity activity) {
                this.task = task;
                this.holder = holder;
                this.activity = activity;
            }

            @Override
            public void onAdDismissed() {
                // Until onAdShow has built the BannerAd, dismiss, exposure and click events are
                // dropped.
                if (BannerHolder.getBannerAd(holder) != null) {
                    BannerHolder.getBannerAd(holder).onAdClosed();
                }
            }

            @Override
            public void onAdExposure() {
                if (BannerHolder.getBannerAd(holder) != null) {
                    BannerHolder.getBannerAd(holder).onAdShown();
                }
            }

            @Override
            public void onError(AdErrorInfo adError) {
                if (task.resultCallback != null) {
                    // The SDK's error code and message pass through unchanged.
                    AdError error = new AdError(adError.getCode(), adError.getMessage());
                    task.resultCallback.onError(error);
                }
            }

            @Override
            public void onAdClicked() {
                if (BannerHolder.getBannerAd(holder) != null) {
                    BannerHolder.getBannerAd(holder).onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                // A missing container is reported as error -1 "unknown" instead of creating a
                // banner.
                if (BannerHolder.getContainer(holder) == null) {
                    AdError error = new AdError(-1, "unknown");
                    task.resultCallback.onError(error);
                    return;
                }
                // The BannerAd gets the activity captured when loading started, not whichever
                // activity is on top now.
                BannerAd bannerAd = new BannerAd(activity, BannerHolder.getContainer(holder));
                BannerHolder.setBannerAd(holder, bannerAd);
                // Load success is reported from the show event as a one-element list.
                ArrayList<AdTemplateInfo> list = new ArrayList<>(1);
                list.add(bannerAd);
                task.resultCallback.onLoaded(list);
            }
        }

    }
}
