/*
 * Loads an express ad by building an f_2 view on the main thread and letting its listener report
 * the result. load posts an ExpressAdLoadTask at the front of the main handler queue; the task
 * requires an active top activity, creates the view with the request's position id, keeps it
 * invisible and adds it to the activity's content view so it can load there. The listener wraps a
 * loaded view as one BaiduExpressAd, removes the view again on failure, and forwards exposure,
 * click and close to the ad kept in the shared ExpressAdHolder.
 */
package ad.baidu.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ad.sdk.callback.AdLoadResultCallback;
import ad.sdk.callback.AdLoaderFactory;
import ad.mediation.request.AdError;
import ad.mediation.request.AdRequestInfo;
import app.sdk.config.lifecycle.ActivityStack;
import app.sdk.config.locator.ServiceLocator;
import ads.util.ActivityProvider;
import ads.util.ThreadDispatcher;
import ad.banner.view.f_2;
import ad.banner.view.g_2;

/**
 * Baidu Express Ad loader
 */
public class BaiduExpressAdLoader implements AdLoaderFactory<BaiduExpressAd> {

    @Override
    public void load(Context context, AdRequestInfo request, AdLoadResultCallback<BaiduExpressAd> callback) {
        Handler handler = ServiceLocator.get(ThreadDispatcher.class).getMainHandler();
        // The view work in the task has to happen on the main thread; postAtFrontOfQueue also runs
        // it ahead of messages already queued there.
        handler.postAtFrontOfQueue(new ExpressAdLoadTask(this, callback, request));
    }

    private BaiduExpressAd createAdInstance(f_2 adData, AdRequestInfo request) {
        return new BaiduExpressAd(adData);
    }

    public static BaiduExpressAd createExpressAd(BaiduExpressAdLoader loader, f_2 adData, AdRequestInfo request) {
        return loader.createAdInstance(adData, request);
    }

    /**
     * Ties one load's view to the ad created from it, so listener events arriving after loading
     * can reach the ad; view becomes null once detached.
     */
    public static class ExpressAdHolder {

        private BaiduExpressAd ad;

        private f_2 view;

        private ExpressAdHolder() {
        }
    }

    private class ExpressAdLoadTask implements Runnable {

        private final BaiduExpressAdLoader loader;
        private final AdLoadResultCallback<BaiduExpressAd> callback;
        private final AdRequestInfo request;

        public ExpressAdLoadTask(BaiduExpressAdLoader loader, AdLoadResultCallback<BaiduExpressAd> callback, AdRequestInfo request) {
            this.loader = loader;
            this.callback = callback;
            this.request = request;
        }

        @Override
        public void run() {
            final Activity activity = ServiceLocator.get(ActivityStack.class).getTopActivity();
            // With no top activity, or an inactive one, the load fails at once with code -1 and no
            // view is created; a null callback is skipped on this path.
            if (activity != null
                    && ServiceLocator.get(ActivityProvider.class).isActive(activity)) {
                final ExpressAdHolder holder = new ExpressAdHolder();
                f_2 adView = new f_2(activity, request.posId);
                holder.view = adView;
                adView.setListener(new ExpressLoadListener(this, holder));
                // The view starts INVISIBLE inside the content view so it can load unseen; show
                // and showInContainer later make it visible.
                adView.setVisibility(View.INVISIBLE);
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView);
            } else {
                if (null != callback) {
                    AdError error = new AdError(-1, "activity not alive");
                    callback.onError(error);
                }
            }
        }

        private class ExpressLoadListener implements g_2 {

            private final ExpressAdLoadTask task;
            private final ExpressAdHolder holder;

            public ExpressLoadListener(ExpressAdLoadTask task, ExpressAdHolder holder) {
                this.task = task;
                this.holder = holder;
            }

            @Override
            public void b(String s) {
                detachView();
                AdError error = new AdError(-1, s);
                task.callback.onError(error);
            }

            private void detachView() {
                f_2 view = holder.view;
                // Clearing the field before removal makes a second detach a no-op.
                holder.view = null;
                if (view != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }

            @Override
            public void c(JSONObject data) {
                // Events arriving before g has created the ad find holder.ad null and are dropped.
                if (holder.ad != null) {
                    holder.ad.notifyExposure();
                }
            }

            @Override
            public void d() {
            }

            @Override
            public void e(JSONObject data) {
                if (holder.ad != null) {
                    holder.ad.notifyClick();
                }
            }

            @Override
            public void f(JSONObject data) {
                if (holder.ad != null) {
                    holder.ad.notifyClose();
                }
            }

            @Override
            public void g(f_2 adData) {
                // A null result counts as failure: the hidden view is removed and onError gets
                // code -1 with "unknown". On success the view stays attached and the ad is stored
                // in the holder before onLoaded, so later events reach it.
                if (adData != null) {
                    List<BaiduExpressAd> adList = new ArrayList<>(1);
                    BaiduExpressAd ad = BaiduExpressAdLoader.createExpressAd(task.loader, adData, task.request);
                    holder.ad = ad;
                    adList.add(ad);
                    // success
                    task.callback.onLoaded(adList);
                } else {
                    detachView();
                    AdError error = new AdError(-1, "unknown");
                    task.callback.onError(error);
                }
            }

        }
    }
}
