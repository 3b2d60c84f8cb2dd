/*
 * Walks an ordered waterfall of ad slots, starts one render per slot and chooses which container
 * to show. Slots form groups of groupSize, and each group's first slot waits for a permit that
 * SequenceCallback releases when the in-flight count falls to zero, so a group starts after the
 * previous one drains or the wait times out. Before a slot is requested, the best cached container
 * in candidates is compared with the slot's exposure limit; it may be shown at once, cause the
 * slot to be skipped, or be dropped. Callbacks record per-slot outcomes in state.flags and race on
 * state.done, and the winner cancels the other registered render tasks and passes one container to
 * the AdTemplateCallback.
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
import ads.util.SdkUtils;
import ads.util.ThreadDispatcher;
import app.sdk.config.lifecycle.ActivityStack;
import app.sdk.config.locator.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

public class LoadSequence {
    /**
     * Values written into state.flags per slot index: FAILED marks a slot whose request is out,
     * DONE a success or a slot settled by a cached container, and REJECTED an error.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_DONE = 1;
    public static final int STATE_FAILED = -1;
    public static final int STATE_REJECTED = -2;

    private String placementId;
    private String unitId;
    private AdConfig config;
    private List<SlotConfig> items;
    private LayerPool layoutProvider;
    private Activity activity;
    private long timeoutMillis;
    /**
     * Shared pool of loaded containers; it is consulted before each request and handed to every
     * callback.
     */
    private TreeSet<AdContainer> candidates;
    private AdTemplateCallback listener;
    /**
     * Group length for markEveryNth; it must be at least 1 because it is used as a modulus.
     */
    private int groupSize;
    private SharedState state;
    private ThreadDispatcher executor = ServiceLocator.get(ThreadDispatcher.class);

    public LoadSequence(TreeSet<AdContainer> candidates,
                        String placementId,
                        Activity activity,
                        String unitId,
                        List<SlotConfig> items,
                        AdConfig config,
                        long timeoutMillis,
                        LayerPool layoutProvider,
                        AdTemplateCallback listener,
                        SharedState state,
                        int groupSize) {

        this.candidates = candidates;
        this.placementId = placementId;
        this.activity = activity;
        this.unitId = unitId;
        this.items = items;
        this.config = config;
        this.timeoutMillis = timeoutMillis;
        this.layoutProvider = layoutProvider;
        this.listener = listener;
        this.state = state;
        this.groupSize = groupSize;
    }

    public static Activity activityOf(LoadSequence that) {
        return that.activity;
    }

    /**
     * Flags indices 0, groupSize, 2·groupSize and so on as preload; with groupSize 3 and 7 slots,
     * that is indices 0, 3 and 6. The flag is set on the SlotConfig objects themselves and is not
     * cleared here.
     */
    private void markEveryNth(List<SlotConfig> items) {
        int total = items.size();
        if (total > 0) {
            int gap = groupSize;
            for (int idx = 0; idx < total; idx++) {
                if (idx % gap == 0) {
                    items.get(idx).preload = true;
                }
            }
        }
    }

    private boolean isEligible(SlotConfig adConfig) {
        return SdkUtils.isWhitelistedSdk(adConfig);
    }

    /**
     * Hook for subclasses to supply a SequenceCallback with different gating; the base version
     * returns the plain callback.
     */
    public SequenceCallback createCallback(AdRequestInfo requestInfo,
                                           AdRenderTask renderTask,
                                           AdTiming timestamps,
                                           TreeSet<AdContainer> pool,
                                           FrameLayout container,
                                           int total,
                                           int itemIndex,
                                           SharedState state,
                                           AdTemplateCallback listener) {
        return new SequenceCallback(requestInfo, renderTask, timestamps, pool, container,
                total, itemIndex, state, listener);
    }

    /**
     * Runs on the caller's thread and can block at each preload slot. itemIndex indexes
     * state.flags directly, so that array needs at least one entry per slot.
     */
    public void loadAll() {

        markEveryNth(items);

        int total = items.size();

        int[] results = state.flags;

        for (int itemIndex = 0; itemIndex < total; itemIndex++) {
            SlotConfig adConfig = items.get(itemIndex);

            AdRenderTask renderTask = AdTaskRegistry.getInstance().get(adConfig.source);

            // A source with no registered render task is skipped and counted as completed, without
            // touching results.
            if (renderTask == null) {
                state.completed.incrementAndGet();
                continue;
            }

            // Waits up to timeoutMillis for a permit; whether one was granted is ignored, and an
            // interrupt also just ends the wait, so the walk carries on either way.
            if (adConfig.preload) {
                try {
                    state.permits.tryAcquire(timeoutMillis, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                }
            }

            // Counts this slot as in flight before the done check; onViewError decrements the
            // count and releases a permit at zero.
            state.inFlight.incrementAndGet();

            // Another path has already shown an ad, so the rest of the waterfall is abandoned.
            if (state.done.get()) {
                return;
            }
            // Registered so that a winning callback or a cached show can cancel it; the list is
            // shared through state.
            state.tasks.add(renderTask);
            AdRequestInfo requestInfo = new AdRequestInfo();
            long startAt = System.currentTimeMillis();
            AdTiming timestamps = new AdTiming();
            timestamps.startTime = startAt;
            timestamps.deadline = startAt + timeoutMillis;

            requestInfo.traceId = AdTypeUtil.newTraceId();
            requestInfo.adSource = adConfig.source;
            requestInfo.appId = adConfig.appId;
            requestInfo.posId = adConfig.posId;
            requestInfo.sortIndex = adConfig.sortIndex;
            requestInfo.configKey = config.getAdUnitId();
            requestInfo.timestamp = startAt;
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
            requestInfo.sdkFlag = ServiceLocator.get(ActivityStack.class).isForeground() ? "1" : "0";
            requestInfo.weight = adConfig.weight;
            requestInfo.sessionTag = adConfig.sessionTag;
            requestInfo.mediationId = this.unitId;
            requestInfo.exposureLimit = adConfig.exposureLimit;
            requestInfo.extraParam = adConfig.extraParam;
            requestInfo.extraKey = adConfig.extraKey;
            requestInfo.priceInfo = new AdRecord(
                    adConfig.posId,
                    adConfig.orientationType,
                    adConfig.layoutType,
                    adConfig.sourcePriority,
                    adConfig.sourceWeight)
                    .setLimits(adConfig.clickLimit, adConfig.loadLimit);

            FrameLayout container = layoutProvider.obtain(isEligible(adConfig));

            TreeSet<AdContainer> pool = this.candidates;
            SharedState state = this.state;
            AdTemplateCallback listener = this.listener;
            FrameLayout containerRef = container;
            AdRequestInfo requestRef = requestInfo;
            AdRenderTask taskRef = renderTask;

            SequenceCallback sequenceCb = createCallback(requestInfo, renderTask, timestamps, pool,
                    container, total, itemIndex, state, listener);
            AdViewCallback viewCallback = sequenceCb;

            AdContainer candidate = null;

            // Takes the best cached container before a request is spent on this slot.
            AdContainer poll = AdPoolUtil.pollBest(candidates);
            if (poll != null) {
                // A container without request info counts as exposure 0.
                int maxExposure = poll.getRequestInfo() != null ? poll.getRequestInfo().exposureLimit : 0;

                // Example: a cached level of 4 against a slot limit of 3 passes (4 >= 3); against
                // a limit of 5 it fails, so the cached container is dropped and this slot is
                // requested normally.
                if (maxExposure >= adConfig.exposureLimit) {
                    if (adConfig.preload) {
                        // Shown now in serial mode, or in parallel mode once ready is set;
                        // otherwise the cached container is dropped, the slot is taken back out of
                        // the in-flight count, counted as completed and marked DONE without a
                        // request.
                        if (state.ready.get() || !isParallel()) {
                            candidate = poll;
                        } else {
                            AdPoolUtil.remove(candidates, poll);
                            state.inFlight.decrementAndGet();
                            state.completed.incrementAndGet();
                            results[itemIndex] = STATE_DONE;
                            continue;
                        }
                    } else {
                        // On a non-preload slot, a qualifying cached container is dropped and the
                        // slot is skipped with no request and no flags entry.
                        AdPoolUtil.remove(candidates, poll);
                        state.inFlight.decrementAndGet();
                        state.completed.incrementAndGet();
                        continue;
                    }
                } else {
                    AdPoolUtil.remove(candidates, poll);
                }
            }

            if (candidate != null) {

                // done is set before cancelling, so that any callback's compareAndSet on done
                // fails and cannot show a second ad. If a callback already set it, the walk ends.
                if (!state.done.compareAndSet(false, true)) {
                    return;
                }

                // Cancels every registered task except this slot's own, which was registered but
                // never started.
                for (int k = 0; k < state.tasks.size(); k++) {
                    AdRenderTask task = state.tasks.get(k);
                    if (taskRef != task) {
                        task.cancel();
                    }
                }

                // The cached container is shown in this slot's freshly obtained container through
                // the callback's showAd.
                sequenceCb.showAd(candidate, containerRef);

                return;
            }

            // STATE_FAILED here marks the request as outstanding; the callback overwrites it with
            // DONE or REJECTED.
            results[itemIndex] = STATE_FAILED;

            AdReporter.reportRequest(requestRef);

            // Render tasks start on the main thread, and their results arrive through
            // viewCallback.
            executor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    taskRef.start(activityOf(LoadSequence.this), requestRef, containerRef, viewCallback);
                }
            });

        }
    }

    public boolean isParallel() {
        return false;
    }

    /**
     * Per-slot listener. It reports results, records the slot's outcome in the shared flags, and
     * competes through compareAndSet on state.done, so only one callback or cached show performs
     * the pick.
     */
    public static class SequenceCallback implements AdViewCallback {

        public TreeSet<AdContainer> pool;
        private AdRequestInfo request;
        private AdTemplateCallback callback;
        private FrameLayout container;
        private SharedState state;
        private AdRenderTask ad;
        private AdTiming timing;
        private int total;
        private int index;
        public int[] results;
        /**
         * Length of state.flags, or -1 when it is null, in which case recordResult writes nothing.
         */
        public int slotCount = -1;

        public SequenceCallback(AdRequestInfo request, AdRenderTask ad, AdTiming timing,
                                TreeSet<AdContainer> pool, FrameLayout container,
                                int total, int index, SharedState flag, AdTemplateCallback listener) {
            this.request = request;
            this.ad = ad;
            this.timing = timing;
            this.pool = pool;
            this.container = container;
            this.total = total;
            this.index = index;
            this.state = flag;
            this.results = flag.flags;
            this.callback = listener;
            if (results != null) {
                this.slotCount = results.length;
            }
        }

        /**
         * Skips indices beyond the array and writes under a lock on the array itself; with 4
         * flags, index 4 is ignored, while index 2 gets 1 on success or -2 on error.
         */
        private void recordResult(int idx, boolean ok) {
            if (idx < slotCount) {
                synchronized (results) {
                    int value = ok ? STATE_DONE : STATE_REJECTED;
                    results[idx] = value;
                }
            }
        }

        private void cancelOthers() {
            for (int k = 0; k < state.tasks.size(); k++) {
                AdRenderTask task = state.tasks.get(k);
                if (ad != task) {
                    task.cancel();
                }
            }
        }

        @Override
        public void onViewError(int i, String s) {

            // When the last in-flight request fails, a permit is released so that loadAll's next
            // group can start; onAttach releases none.
            int leftCount = state.inFlight.decrementAndGet();
            if (leftCount == 0) {
                state.permits.release();
            }

            recordResult(index, false);

            request.responseTime = System.currentTimeMillis();
            request.resultCount = 0;
            request.errorCode = i;
            request.errorMessage = s;
            request.bidResult = timing.deadline - request.responseTime > 0 ? "0" : "1";

            AdReporter.reportResult(request, null);

            int done = state.completed.incrementAndGet();

            // && binds tighter than ||, so the pick happens when all slots have completed and
            // ready is set, or whenever isBlocked allows it; the base isBlocked always returns
            // false.
            if (done == total && state.ready.get() || isBlocked(index)) {
                if (state.done.compareAndSet(false, true)) {
                    cancelOthers();
                    // The best pooled container is shown, not anything from this failed slot.
                    AdContainer candidate = AdPoolUtil.pollBest(pool);
                    showAd(candidate, container);
                }
            }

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
            showAd(null, null);
        }

        /**
         * Gate for an early pick after an error; FilteredLoadSequence overrides it.
         */
        public boolean isBlocked(int index) {
            return false;
        }

        @Override
        public void onAttach(ViewGroup container, AdContainer adTemplateWrap) {
            callback.onTemplateReady();

            request.responseTime = System.currentTimeMillis();
            request.resultCount = 1;
            request.bidResult = timing.deadline - request.responseTime > 0 ? "0" : "1";
            request.bundle = adTemplateWrap != null ? adTemplateWrap.getECPMLevel() : "";

            List<AdContainer> wraps = new ArrayList<>(1);
            wraps.add(adTemplateWrap);
            AdReporter.reportResult(request, wraps);

            adTemplateWrap.setRequestInfo(request);

            recordResult(index, true);

            // A single-use container is removed from the pool before any pick is made.
            if (adTemplateWrap.isSingleUse()) {
                AdPoolUtil.remove(pool, adTemplateWrap);
            }

            // Reusable containers always compete for done, while single-use ones compete only when
            // isAllowed passes. The winner cancels the others and shows this container, or, for a
            // single-use one, the best container left in the pool.
            if ((!adTemplateWrap.isSingleUse() || isAllowed(index)) && state.done.compareAndSet(false, true)) {

                cancelOthers();
                AdContainer candidate = adTemplateWrap;
                if (adTemplateWrap.isSingleUse()) {
                    candidate = AdPoolUtil.pollBest(pool);
                }
                showAd(candidate, container);
            }

        }

        /**
         * Gate for single-use attaches; the base version always allows them.
         */
        public boolean isAllowed(int index) {
            return true;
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
