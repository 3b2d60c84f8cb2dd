/*
 * Loads a batch of floor-price ad slots all at once. start drops slots that fail
 * SdkUtils.isWhitelistedSdk, clears the shared ready flag and queues an immediate-priority task
 * that walks every slot. For each slot with a registered render task, loadEach builds and reports
 * an AdRequestInfo, takes a container from the LayerPool and starts the render on the main thread
 * with a BatchCallback. Each error, each attach made before state.done is set, and each slot with
 * no render task bumps SharedState.loaded; the callback whose increment reaches the slot count
 * picks the best pooled container for the AdTemplateCallback. Optional delayed timeouts set ready
 * and run onComplete once AdPoolUtil reports everything loaded.
 */
package ad.waterfall.pipeline;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.mediation.request.AdConfig;
import sdk.ads.lib.core.mediation.slot.SlotConfig;
import ad.mediation.request.AdContainer;
import ad.mediation.request.AdRequestInfo;
import ad.mediation.request.AdTiming;
import ad.report.AdReporter;
import ad.sdk.callback.AdRenderTask;
import ad.sdk.callback.AdTemplateCallback;
import ad.sdk.callback.AdViewCallback;
import app.sdk.ad.core.ui.view.LayerPool;
import sdk.ads.lib.core.mediation.record.AdRecord;
import ad.sdk.core.registry.AdTaskRegistry;
import ad.sdk.core.registry.state.SharedState;
import ads.util.AdPoolUtil;
import ads.util.AdTypeUtil;
import ads.util.PreferenceStore;
import ads.util.SdkUtils;
import ads.util.ThreadDispatcher;
import app.sdk.config.lifecycle.ActivityStack;
import app.sdk.config.locator.ServiceLocator;
import task.scheduling.PriorityTask;
import task.scheduling.TaskListener;
import task.scheduling.TaskPriority;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 开始底价单，不需要参与竞价
 */
public class BatchLoader {

    private String placementId;
    
    /**
     * Shared with every BatchCallback; loaded containers are added here and the best one is polled
     * from it.
     */
    public TreeSet<AdContainer> pool;

    private String unitId;
    
    private AdConfig config;
    
    private List<SlotConfig> items;

    private LayerPool layoutProvider;

    private Activity activity;

    private long timeoutMillis;

    private SharedState state;

    /**
     * Upper bound on a loaded container's exposure level; a container whose level exceeds it is
     * dropped from the pool right after being added.
     */
    private int maxCount;

    private AdTemplateCallback listener;

    /**
     * Passed to each BatchCallback as fallbackMode; when false, loadEach also schedules one
     * timeout per started slot.
     */
    private boolean timeoutEnabled;

    private Runnable onComplete;

    /**
     * Set by the first finishIfDone call that sees everything loaded, so onComplete runs at most
     * once even though one timeout is posted per slot.
     */
    private final AtomicBoolean completed = new AtomicBoolean(false);
    
    private ThreadDispatcher executor = ServiceLocator.get(ThreadDispatcher.class);

    public BatchLoader(TreeSet<AdContainer> candidates,
                       String placementId,
                       Activity activity,
                       String unitId,
                       List<SlotConfig> items,
                       AdConfig config, long timeoutMillis,
                       LayerPool layoutProvider,
                       AdTemplateCallback listener,
                       SharedState state, boolean timeoutFlag,
                       int maxCount, Runnable onComplete) {

        this.pool = candidates;
        this.placementId = placementId;
        this.activity = activity;
        this.unitId = unitId;
        this.items = items;
        this.config = config;
        this.timeoutMillis = timeoutMillis;
        this.layoutProvider = layoutProvider;
        this.listener = listener;
        this.state = state;
        this.timeoutEnabled = timeoutFlag;
        this.maxCount = maxCount;
        this.onComplete = onComplete;

    }

    /**
     * Removes failing slots in place, walking backwards so that removal by index does not shift
     * entries still to be checked; this changes the list passed to the constructor.
     */
    private void removeIneligible(List<SlotConfig> items) {
        for (int idx = items.size() - 1; idx >= 0; idx--) {
            if (!SdkUtils.isWhitelistedSdk(items.get(idx))) {
                items.remove(idx);
            }
        }
    }

    public static void startLoad(BatchLoader that) {
        that.loadEach();
    }

    public static Activity activityOf(BatchLoader that) {
        return that.activity;
    }

    /**
     * Posts a delayed task only when timeoutEnabled is false; after timeoutMillis the task sets
     * state.ready and calls finishIfDone.
     */
    private void scheduleTimeout() {
        if (!timeoutEnabled) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    stateOf(BatchLoader.this).ready.set(true);
                    onTimeout(BatchLoader.this);
                }
            };
            executor.postDelayed(task, timeoutMillis);
        }
    }

    public static SharedState stateOf(BatchLoader that) {
        return that.state;
    }

    /**
     * Because of the short-circuit &&, the compareAndSet is attempted only once
     * AdPoolUtil.allLoaded is true, and it lets only the first such caller post onComplete.
     */
    private void finishIfDone() {
        if (AdPoolUtil.allLoaded(state, pool) && completed.compareAndSet(false, true)) {
            executor.postToBackground(onComplete);
        }
    }

    /**
     * Runs on the task queued by start. Each request is built on this thread while each render
     * starts on the main thread, and nothing waits between slots, so all slots load concurrently.
     */
    private void loadEach() {
        int total = items.size();
        for (int itemIndex = 0; itemIndex < total; itemIndex++) {
            SlotConfig adConfig = items.get(itemIndex);

            AdRenderTask renderTask = AdTaskRegistry.getInstance().get(adConfig.source);

            // A source with no registered render task is counted as loaded, so the count can still
            // reach total.
            if (renderTask == null) {
                state.loaded.incrementAndGet();
                continue;
            }

            AdRequestInfo requestInfo = new AdRequestInfo();
            long startAt = System.currentTimeMillis();
            AdTiming timestamps = new AdTiming();
            timestamps.startTime = startAt;
            // Deadline the callback uses to tag bidResult; for example, startAt 10000 with
            // timeoutMillis 3000 gives 13000.
            timestamps.deadline = startAt + timeoutMillis;
            requestInfo.traceId = AdTypeUtil.newTraceId();
            requestInfo.adSource = adConfig.source;
            requestInfo.appId = adConfig.appId;
            requestInfo.posId = adConfig.posId;
            requestInfo.sortIndex = adConfig.sortIndex;
            requestInfo.configKey = config.getAdUnitId();
            requestInfo.timestamp = startAt;
            // Position is 1-based over the filtered list; slots skipped for lacking a render task
            // still use up a position, so the numbering can have gaps.
            requestInfo.indexPosition = itemIndex + 1;
            requestInfo.unitId = placementId;
            requestInfo.adType = adConfig.adType;
            requestInfo.adSubType = adConfig.adSubType;
            requestInfo.styleTag = adConfig.styleTag;
            requestInfo.extraInfo = adConfig.extraInfo;
            requestInfo.gameType = config.getExtra("gametype");
            requestInfo.exceptConfig = config.getExtra("except");
            requestInfo.orientationType = config.getSlotType();
            requestInfo.layoutType = config.getLayoutStyle();
            // Set to "1" when ActivityStack reports the app in the foreground at request time,
            // else "0".
            requestInfo.sdkFlag = ServiceLocator.get(ActivityStack.class).isForeground() ? "1" : "0";
            requestInfo.weight = adConfig.weight;
            requestInfo.sessionTag = adConfig.sessionTag;
            requestInfo.mediationId = this.unitId;
            requestInfo.exposureLimit = adConfig.exposureLimit;
            requestInfo.extraParam = adConfig.extraParam;
            requestInfo.extraKey = adConfig.extraKey;
            boolean allowReport = true;
            requestInfo.allowReport = allowReport;
            requestInfo.priceInfo = new AdRecord(
                    adConfig.posId,
                    adConfig.orientationType,
                    adConfig.layoutType,
                    adConfig.sourcePriority,
                    adConfig.sourceWeight)
                    .setLimits(adConfig.clickLimit, adConfig.loadLimit);

            AdReporter.reportRequest(requestInfo);

            // Always true here, because removeIneligible has already left only whitelisted slots.
            FrameLayout container = layoutProvider.obtain(true);

            BatchLoader.BatchCallback batchCb = new BatchLoader.BatchCallback(requestInfo, timestamps, pool, total,
                    timeoutEnabled, state, listener, maxCount, container);
            AdViewCallback viewCallback = batchCb;

            // Effectively-final copies for capture by the anonymous Runnable.
            AdRequestInfo requestRef = requestInfo;
            FrameLayout containerRef = container;
            AdRenderTask taskRef = renderTask;

            executor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    taskRef.start(activityOf(BatchLoader.this), requestRef, containerRef, viewCallback);
                }
            });

            scheduleTimeout();
        }
    }

    public static void onTimeout(BatchLoader that) {
        that.finishIfDone();
    }

    /**
     * removeIneligible runs before the emptiness check, so a list that is empty after filtering
     * starts nothing and leaves ready untouched. Otherwise ready is cleared here and set again by
     * a timeout or by the callback that completes the batch.
     */
    public void start() {

        removeIneligible(items);

        if (items == null || items.isEmpty()) return;

        state.ready.set(false);

        TaskListener listener = ServiceLocator.get(TaskListener.class);
        // Queued at IMMEDIATE priority; the task only delegates to loadEach.
        listener.enqueue(new PriorityTask() {
            @Override
            public TaskPriority priority() {
                return TaskPriority.IMMEDIATE;
            }

            @Override
            public void run() {
                startLoad(BatchLoader.this);
            }

            @Override
            public String name() {
                return "Mediation-Roll-UnPrice";
            }
        });
    }

    /**
     * Per-slot render listener. It reports each result, files loaded containers into the shared
     * pool, forwards view events to the AdTemplateCallback, and counts outcomes in state.loaded;
     * only the callback whose increment equals total goes on to pick.
     */
    public static class BatchCallback implements AdViewCallback {
        private TreeSet<AdContainer> pool;
        private AdRequestInfo request;
        private AdTemplateCallback callback;
        private SharedState state;
        private AdTiming timing;
        /**
         * Copy of timeoutFlag: when true, the final outcome shows the best container without
         * checking state.done, and onAttach skips onTemplateReady.
         */
        private boolean fallbackMode;
        private FrameLayout container;
        private int total;
        private int maxCount;

        public BatchCallback(AdRequestInfo request, AdTiming timing,
                             TreeSet<AdContainer> pool,
                             int total, boolean timeoutFlag,
                             SharedState state, AdTemplateCallback listener,
                             int maxCount, FrameLayout container) {
            this.request = request;
            this.timing = timing;
            this.pool = pool;
            this.total = total;
            this.fallbackMode = timeoutFlag;
            this.state = state;
            this.callback = listener;
            this.maxCount = maxCount;
            this.container = container;
        }

        /**
         * Reads the stored level for key and treats missing, zero or negative values as 1; a
         * stored 5 gives 5, while a stored 0 or -3 gives 1.
         */
        private int readPriority(String key) {
            int value = ServiceLocator.get(PreferenceStore.class).getInt(key, 0);
            if (value <= 0) value = 1;
            return value;
        }

        private void checkAllLoaded() {

            // Shared with loadEach's skipped slots, so total is reached only when reported
            // outcomes plus skipped slots add up to the slot count.
            int done = state.loaded.incrementAndGet();

            if (done == total) {
                if (fallbackMode) {
                    // This branch shows without setting or checking state.done.
                    AdContainer candidate = AdPoolUtil.pollBest(pool);
                    showAd(candidate, container);

                } else {

                    // Set before the pool check so that anything reading this state sees the batch
                    // as settled.
                    state.ready.set(true);

                    boolean shouldShow = AdPoolUtil.allLoaded(state, pool);
                    if (shouldShow) {
                        // Claims the shared done flag so that no other callback or sequence shows
                        // a second ad.
                        if (state.done.compareAndSet(false, true)) {
                            AdContainer candidate = AdPoolUtil.pollBest(pool);
                            showAd(candidate, container);
                        }
                    }

                }
            }
        }

        @Override
        public void onViewError(int i, String s) {

            request.responseTime = System.currentTimeMillis();
            request.resultCount = 0;
            request.errorCode = i;
            request.errorMessage = s;
            // "0" if the response came before the deadline, "1" otherwise; a deadline of 13000 and
            // a response at 13500 give -500, so "1", and a response exactly at the deadline also
            // gives "1".
            request.bidResult = timing.deadline - request.responseTime > 0 ? "0" : "1";

            AdReporter.reportResult(request, null);

            checkAllLoaded();
        }

        @Override
        public void onDismiss() {
            callback.onTemplateDismiss();
        }

        public void showAd(AdContainer adTemplateWrap, ViewGroup group) {
            callback.renderTemplate(adTemplateWrap, group);
        }

        @Override
        public void onRefresh() {
            callback.onTemplateRefresh();
        }

        @Override
        public boolean canShow(ViewGroup group, AdContainer adTemplateWrap) {
            return callback.canRender(group, adTemplateWrap);
        }

        @Override
        public void onAdClicked() {
            callback.onTemplateClick();
        }

        @Override
        public void onShow() {
            // Passes nulls to renderTemplate, so the callback receives no container or view here.
            callback.renderTemplate(null, null);
        }

        @Override
        public void onAttach(ViewGroup container, AdContainer adTemplateWrap) {

            if (!fallbackMode) {
                callback.onTemplateReady();
            }

            // Replaces the slot's configured exposureLimit with the stored level for the
            // container's ECPM level; that level is then compared with maxCount.
            int exposureLimit = readPriority(adTemplateWrap.getECPMLevel());
            request.exposureLimit = exposureLimit;

            request.responseTime = System.currentTimeMillis();
            request.resultCount = 1;
            request.bidResult = timing.deadline - request.responseTime > 0 ? "0" : "1";
            request.bundle = adTemplateWrap.getECPMLevel();

            List<AdContainer> wraps = new ArrayList<>(1);
            wraps.add(adTemplateWrap);
            AdReporter.reportResult(request, wraps);

            adTemplateWrap.setRequestInfo(request);

            // If another path has already shown an ad, the container is flagged with status 2 and
            // is neither pooled nor counted in state.loaded.
            boolean preempted = state.done.get();
            if (preempted) {
                adTemplateWrap.onStatus(2);
                return;
            }

            // The loaded container is filed into the pool that the best candidate is taken from.
            synchronized (pool) {
                pool.add(adTemplateWrap);
            }

            // Example: with maxCount 3, a level of 5 removes the container again, while a level of
            // 2 keeps it and flags status 1.
            boolean tooHigh = request.exposureLimit > maxCount;
            if (tooHigh) {
                AdPoolUtil.remove(pool, adTemplateWrap);
            } else {
                adTemplateWrap.onStatus(1);
            }

            checkAllLoaded();

        }

        @Override
        public void onReady() {
            callback.onTemplateRefresh();
        }

        /**
         * Countdown ticks are ignored.
         */
        @Override
        public void onCountdown(long millis) {

        }
    }
}
