/*
 * Drives the SDK's dialog-style view ad through an anonymous listener whose six callbacks refresh,
 * report errors, attach a DialogAdView, forward clicks, do nothing or destroy. start remembers the
 * container, empties it, builds the SDK ad with two string options and calls A() on it. The
 * instance keeps the ad and container of its latest start, and these are read back by the listener
 * through static accessors.
 */
package ad.baidu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ad.mediation.request.AdRequestInfo;
import ad.sdk.callback.AdRenderTask;
import ad.sdk.callback.AdViewCallback;
import ads.util.ThreadDispatcher;
import app.sdk.config.locator.ServiceLocator;
import ad.banner.view.b2;
import ad.banner.view.i2;
import ad.banner.view.l2;

/**
 * Renders one dialog-style ad into the caller's container. A refresh, an error or f() destroys the
 * ad and later removes its views from the container.
 */
public class DialogAdLoader implements AdRenderTask {

    private i2 ad;
    private ViewGroup container;

    @Override
    public void start(Activity ctx, AdRequestInfo request, ViewGroup container, AdViewCallback adListener) {
        this.container = container;
        l2 display = new l2() {
            @Override
            public void a() {
                // The ad is destroyed before onRefresh runs, so the listener's refresh handling
                // starts with the old ad already released.
                destroyAd(DialogAdLoader.this);
                if (adListener != null) {
                    adListener.onRefresh();
                }
            }

            @Override
            public void b(String msg) {
                destroyAd(DialogAdLoader.this);
                if (adListener != null) {
                    adListener.onViewError(-1, msg);
                }
            }

            @Override
            public void e() {
                // When ready, the view wraps the current ad and an info holder mapped from it;
                // nothing is attached when no listener was given.
                if (adListener != null) {
                    DialogAdView adView = new DialogAdView(getAd(DialogAdLoader.this),
                            DialogAdMapper.create(getAd(DialogAdLoader.this)),
                            adListener);
                    adListener.onAttach(getContainer(DialogAdLoader.this), adView);
                }
            }

            @Override
            public void d() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void c() {
            }

            @Override
            public void f() {
                destroyAd(DialogAdLoader.this);
            }
        };

        // Views left from a previous ad are removed before the new one is requested.
        container.removeAllViews();
        // Options go to the SDK as string key/value pairs: fetchAd set to "false" and
        // use_dialog_frame set to "true".
        String dockColor = "false";
        b2.a_2 builder = new b2.a_2()
                .i("fetchAd", dockColor)
                .i("use_dialog_frame", "true");
        this.ad = new i2(ctx, request.posId, builder.j(), display);
        // Results of this call arrive only through the anonymous listener above.
        this.ad.A();
    }

    @Override
    public void cancel() {

    }

    /**
     * Calling it again after the ad is released skips the SDK call but still schedules another
     * container sweep.
     */
    private void destroy() {
        if (ad != null) {
            ad.w();
            ad = null;
        }

        // Clear the container a little after the ad is destroyed
        final ViewGroup target = container;
        // With no container the array has length zero, and the posted task does nothing.
        final View[] oldViews = new View[target == null ? 0 : target.getChildCount()];
        for (int i = 0; i < oldViews.length; i++) {
            oldViews[i] = target.getChildAt(i);
        }
        ThreadDispatcher dispatcher = ServiceLocator.get(ThreadDispatcher.class);
        // Runs 1500 ms later. Only the views present when it is posted are removed.
        dispatcher.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    for (View v : oldViews) {
                        // A view that has since been moved to another parent or removed is
                        // skipped.
                        if (v.getParent() == target) {
                            target.removeView(v);
                        }
                    }
                    // The container field is cleared only if no later start replaced it during the
                    // delay; e.g. a new start with container B keeps B.
                    if (getContainer(DialogAdLoader.this) == target) {
                        setContainer(DialogAdLoader.this, null);
                    }
                }
            }
        }, 1500L);
    }

    /**
     * Static accessors let the anonymous listener reach the private destroy method and the private
     * fields.
     */
    public static void destroyAd(DialogAdLoader loader) {
        loader.destroy();
    }

    public static i2 getAd(DialogAdLoader loader) {
        return loader.ad;
    }

    public static ViewGroup getContainer(DialogAdLoader loader) {
        return loader.container;
    }

    public static ViewGroup setContainer(DialogAdLoader loader, ViewGroup container) {
        loader.container = container;
        return container;
    }
}
