package ad.sdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import ad.mediation.request.AdAction;
import ad.mediation.request.AdConfig;
import ad.mediation.request.AdContainer;
import ad.sdk.callback.AdDisplayCallback;
import ad.sdk.callback.AdTemplateCallback;
import ad.sdk.core.registry.state.SharedState;
import ad.strategy.AdStrategyDao;
import ad.waterfall.pipeline.BatchLoader;
import ad.waterfall.pipeline.DefaultLoadSequence;
import ad.waterfall.pipeline.FilteredLoadSequence;
import ad.waterfall.pipeline.LoadSequence;
import ads.union.sdk.core.mediation.config.SdkInfo;
import ads.union.sdk.core.mediation.config.SdkInfoLoader;
import e.y.a.a.sdkregistry.SdkRegistry;
import app.sdk.ad.core.ui.view.LayerPool;
import app.sdk.config.locator.ServiceLocator;
import sdk.ads.lib.core.mediation.slot.SlotConfig;
import task.scheduling.PriorityTask;
import task.scheduling.TaskListener;
import task.scheduling.TaskPriority;

/**
 * Renders a slot's template ads (e.g. "open", the splash) into a container: the slot's sources run
 * as a template waterfall and the best ad that loads is shown there.
 */
public class TemplateRenderer implements AdRenderer {

    private final String slotType;

    public TemplateRenderer(String slotType) {
        this.slotType = slotType;
    }

    @Override
    public void renderAd(final Activity activity, final ViewGroup viewGroup, AdConfig adConfig,
                         final AdDisplayCallback callback) {
        SdkInfo info = SdkInfoLoader.loadInfo(adConfig.getAdUnitId(), slotType, null);
        if (info == null && !SdkInfoLoader.isFetched(adConfig.getAdUnitId())) {
            // No config yet: ask the ad config service, then render with its answer.
            SdkInfoLoader.fetch(adConfig.getAdUnitId(), slotType, () -> renderAd(activity, viewGroup, adConfig, callback));
            return;
        }
        SdkRegistry.registerFromInfo(info);
        if (info == null || !info.isValid()) {
            callback.onAdMessage("config_off");
            callback.onRenderFail();
            return;
        }
        List<SlotConfig> items = info.getPrimaryList();
        try {
            AdStrategyDao.getInstance().removeExhausted(items);
        } catch (RuntimeException e) {
            // caps unknown: all sources stay
        }
        if (items == null || items.isEmpty()) {
            callback.onAdMessage("empty_config");
            callback.onRenderFail();
            return;
        }
        TreeSet<AdContainer> candidates = new TreeSet<>(new Comparator<AdContainer>() {
            @Override
            public int compare(AdContainer a, AdContainer b) {
                int byEcpm = Integer.compare(b.getEcpm(), a.getEcpm());
                return byEcpm != 0 ? byEcpm : Integer.compare(System.identityHashCode(a), System.identityHashCode(b));
            }
        });
        LayerPool layers = new LayerPool(activity, items.size());
        viewGroup.addView(layers, new ViewGroup.LayoutParams(-1, -1));
        final SharedState state = new SharedState(items.size());
        long timeout = adConfig.getTimeout() > 0 ? adConfig.getTimeout() : info.getTimeout();
        DisplayBridge bridge = new DisplayBridge(activity, viewGroup, callback);
        // The second list starts at once, off the waterfall; while it answers, ready is cleared.
        new BatchLoader(candidates, adConfig.getAdUnitId(), activity, info.getTraceId(), info.getSecondList(), adConfig,
                timeout, layers, bridge, state, info.getFlag() == 1, info.getLimit(), new Runnable() {
            @Override
            public void run() {
                // the waterfall's callbacks and the timeout below end the render
            }
        }).start();
        // Sources loading several at a time (batch size over 1) need the parallel variant's order checks.
        final LoadSequence sequence = info.getBatchSize() > 1
                ? new FilteredLoadSequence(candidates, adConfig.getAdUnitId(), activity, info.getTraceId(), items,
                        adConfig, timeout, layers, bridge, state, info.getBatchSize())
                : new DefaultLoadSequence(candidates, adConfig.getAdUnitId(), activity, info.getTraceId(), items,
                        adConfig, timeout, layers, bridge, state, info.getBatchSize());
        // A serial source waits for the ones before it, whose callbacks come on the main thread.
        ServiceLocator.get(TaskListener.class).submit(new PriorityTask() {
            @Override
            public TaskPriority priority() {
                return TaskPriority.IMMEDIATE;
            }

            @Override
            public void run() {
                sequence.loadAll();
            }

            @Override
            public String name() {
                return "Mediation-Roll-Template";
            }
        });
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state.done.compareAndSet(false, true)) {
                    callback.onTimeout();
                }
            }
        }, timeout);
    }

    /** Hands the waterfall's template events to the caller's display callback. */
    private static final class DisplayBridge implements AdTemplateCallback {
        private final Activity activity;
        private final ViewGroup viewGroup;
        private final AdDisplayCallback callback;

        DisplayBridge(Activity activity, ViewGroup viewGroup, AdDisplayCallback callback) {
            this.activity = activity;
            this.viewGroup = viewGroup;
            this.callback = callback;
        }

        @Override
        public void onTemplateReady() {
        }

        @Override
        public boolean canRender(ViewGroup group, AdContainer adContainer) {
            // the adapters call it once the ad is on screen: the impression, with the ad
            callback.onAdImpression(adContainer);
            return viewGroup.getWindowToken() != null || viewGroup.getParent() != null;
        }

        @Override
        public void renderTemplate(AdContainer adContainer, ViewGroup group) {
            if (adContainer == null) {
                callback.onRenderFail();
                return;
            }
            adContainer.show(activity, group != null ? group : viewGroup);
        }

        @Override
        public void onTemplateDismiss() {
            callback.onClose();
        }

        @Override
        public void onTemplateRefresh() {
            // the waterfall reports a ready ad so, and the splash adapters the ad's end
            callback.onRenderSuccess();
        }

        @Override
        public void onTemplateClick() {
            callback.onClick();
        }

        @Override
        public void onRenderSuccess() {
            callback.onRenderSuccess();
        }

        @Override
        public void onRenderFail() {
            callback.onRenderFail();
        }

        @Override
        public void onAdMessage(String message) {
            callback.onAdMessage(message);
        }

        @Override
        public void onAdImpression(AdAction adAction) {
            callback.onAdImpression(adAction);
        }

        @Override
        public void onClick() {
            callback.onClick();
        }

        @Override
        public void onClose() {
            callback.onClose();
        }

        @Override
        public void onTimeout() {
            callback.onTimeout();
        }
    }
}
