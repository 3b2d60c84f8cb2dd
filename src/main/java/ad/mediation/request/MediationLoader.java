/*
 * Runs a waterfall over candidate slots as a background task. For each slot it either serves a
 * cached ad that meets the exposure limit or starts a load through the factory registry. Each
 * load's MediationCallback pushes its items into the shared AdCache, and the first callback that
 * wins rollState.filled by compareAndSet delivers an ad or an error to the listener on the main
 * thread. RollState (filled, active, useCache, slotStates) is shared by all callbacks, while
 * LoadState (started, finished, cancelled, semaphore) is new for each roll. Preload slots wait on
 * the semaphore until in-flight loads settle or the timeout passes.
 */
package ad.mediation.request;

import ad.report.AdDataWrapper;
import ad.report.AdReporter;
import ad.sdk.callback.AdCache;
import ad.sdk.callback.AdInfoProvider;
import ad.sdk.callback.AdLoadCallback;
import ad.sdk.callback.AdLoadResultCallback;
import ad.sdk.callback.AdLoaderFactory;
import sdk.ads.lib.core.mediation.slot.SlotConfig;
import ads.util.AdTypeUtil;
import ads.util.PreferenceStore;
import sdk.ads.lib.core.util.SlotUtil;
import ads.util.ThreadDispatcher;
import app.sdk.config.AdSdk;
import app.sdk.config.SdkContextProvider;
import app.sdk.config.lifecycle.ActivityStack;
import app.sdk.config.locator.ServiceLocator;
import sdk.ads.lib.core.mediation.loader.AdLoaderRegistry;
import sdk.ads.lib.core.mediation.record.AdRecord;
import task.scheduling.PriorityTask;
import task.scheduling.TaskListener;
import task.scheduling.TaskPriority;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MediationLoader<T extends AdInfoProvider> {

    /**
     * Used only to post work to the main thread. It is shared by every loader and callback.
     */
    private static ThreadDispatcher logger = ServiceLocator.get(ThreadDispatcher.class);
    /**
     * Used to trim text before it goes into error messages.
     */
    private static PreferenceStore formatter = ServiceLocator.get(PreferenceStore.class);

    private List<SlotConfig> candidates;
    private final boolean allowFallback;
    private final AdConfig adConfig;
    private final boolean allowRepeat;
    private final RollState rollState;
    private final AdCache<T> adLoader;
    private AdLoadCallback listener;
    private String mediationKey;
    private String sceneName;
    private TaskListener executor = ServiceLocator.get(TaskListener.class);

    public static final int STATUS_OK = 1;
    public static final int STATUS_NONE = 0;
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_CANCELED = -2;


    public MediationLoader(boolean allowFallback, AdConfig conf, boolean allowRepeat, RollState state, AdCache<T> adLoader,
                           List<SlotConfig> candidates, AdLoadCallback listener, String mediationKey, String sceneName) {
        this.allowFallback = allowFallback;
        this.adConfig = conf;
        this.allowRepeat = allowRepeat;
        this.rollState = state;
        this.adLoader = adLoader;
        this.candidates = candidates;
        this.listener = listener;
        this.mediationKey = mediationKey;
        this.sceneName = sceneName;
    }


    /**
     * Walks the candidates in list order on the task thread. Each candidate either ends the roll,
     * is skipped, serves a cached ad or starts a load. Loads run concurrently, and only the first
     * winner of rollState.filled reaches the listener.
     */
    private void roll() {
        final LoadState loadState = new LoadState();

        long timeout = adConfig.getTimeout();

        StringBuilder errorBuilder = new StringBuilder();

        int totalCount = candidates.size();
        int serialCount = 0;
        // Shared with every callback. Each index records a slot's outcome: -1 once its load
        // starts, 1 when it was skipped for a cached ad, and STATUS_OK or STATUS_CANCELED when its
        // load ends.
        int[] slotStates = rollState.slotStates;

        int index = -1;
        for (final SlotConfig config : candidates) {
            // A preload slot first waits until in-flight loads drop started to zero and release
            // the semaphore, or until the timeout passes. Interruption is swallowed, so the loop
            // continues either way. For example, with candidates [A, B preload], B waits for A's
            // callback or for timeout ms.
            if (config.preload) {
                try {
                    loadState.semaphore.tryAcquire(timeout, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                }
                serialCount++;
            }
            index++;
            // Counted before any skip, so every skip path below must decrement started again and
            // release at zero; otherwise the next preload slot waits out its full timeout.
            loadState.started.incrementAndGet();

            // Set once some callback has claimed the result, so later slots are not requested.
            if (loadState.cancelled.get()) {
                return;
            }

            // Ends the roll when a result was already claimed and the cache holds nothing to
            // offer.
            final boolean needFirstAd = adLoader.isEmpty() && rollState.filled.get();
            if (needFirstAd) {
                return;
            } else if (!rollState.filled.get() && listener != null) { // 从缓存中获取广告
                AdItem selected = null;
                AdItem item = (AdItem) adLoader.get();
                if (item != null) {
                    // 缓存广告的展示次数已达到该广告位的上限
                    int exposureLimit = item.getRequestInfo() != null ? item.getRequestInfo().exposureLimit : 0;
                    // When the cached ad's own limit is at least this slot's, a non-preload slot
                    // is skipped and a preload slot may serve the ad. Otherwise the ad goes back
                    // and the slot loads normally. For example, a cached limit of 3 against a slot
                    // limit of 2 skips a non-preload slot.
                    if (exposureLimit >= config.exposureLimit) {
                        if (config.preload) {
                            // While the roll is not active, the preload slot is marked 1, counted
                            // as finished and skipped instead of serving the cached ad.
                            if (!rollState.active.get()) {
                                ((AdCache) adLoader).push(item);
                                if (loadState.started.decrementAndGet() == 0) {
                                    loadState.semaphore.release();
                                }
                                loadState.finished.incrementAndGet();
                                slotStates[index] = 1;
                                continue;
                            }
                            selected = item;
                        } else {
                            // 放回缓存，跳过该广告位
                            ((AdCache) adLoader).push(item);
                            if (loadState.started.decrementAndGet() == 0) {
                                loadState.semaphore.release();
                            }
                            loadState.finished.incrementAndGet();

                            continue;
                        }
                    } else {
                        ((AdCache) adLoader).push(item);
                    }
                }
                if (selected != null) {
                    // Claims the roll with a plain set rather than compareAndSet, then hands the
                    // ad to the listener on the main thread. An ad the listener rejects goes back
                    // into the cache.
                    rollState.filled.set(true);
                    if (listener != null) {
                        selected.setReady(true);
                        if (selected.getRequestInfo() != null) {
                            selected.getRequestInfo().gameType = adConfig.getExtra("gametype");
                            selected.getRequestInfo().exceptConfig = adConfig.getExtra("except");
                        }
                        logger.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener.accept(item)) {
                                    item.onRelease();
                                } else {
                                    ((AdCache) adLoader).push(item);
                                }
                            }
                        });
                        return;
                    } else {
                        ((AdCache) adLoader).push(item);
                        return;
                    }
                }
            }

            // Builds a fresh record from the slot config and the AdConfig. serialCount is the
            // number of preload slots reached so far, including this one if it is preload.
            final AdRequestInfo requestInfo = new AdRequestInfo();
            requestInfo.traceId = AdTypeUtil.generateTraceId();
            requestInfo.adSource = config.source;
            requestInfo.appId = config.appId;
            requestInfo.posId = config.posId;
            requestInfo.sortIndex = config.sortIndex;
            requestInfo.configKey = adConfig.getAdUnitId();
            requestInfo.timestamp = System.currentTimeMillis();
            requestInfo.indexPosition = serialCount;
            requestInfo.unitId = adConfig.getAdUnitId();
            requestInfo.adType = config.adType;
            requestInfo.adSubType = config.adSubType;
            requestInfo.orientationType = adConfig.getSlotType();
            requestInfo.layoutType = adConfig.getLayoutStyle();
            requestInfo.gameType = adConfig.getExtra("gametype");
            requestInfo.sdkFlag = ServiceLocator.get(ActivityStack.class).isForeground() ? "1" : "0";
            requestInfo.orientation = adConfig.getOrientation();
            requestInfo.vivoStyle = "1".equals(adConfig.getExtra("vivostyle"));
            requestInfo.styleTag = config.styleTag;
            requestInfo.extraInfo = config.extraInfo;
            requestInfo.weight = config.weight;
            requestInfo.sessionTag = config.sessionTag;
            requestInfo.mediationId = mediationKey;
            requestInfo.exposureLimit = config.exposureLimit;
            requestInfo.exceptConfig = adConfig.getExtra("except");
            requestInfo.extraParam = config.extraParam;
            requestInfo.extraKey = config.extraKey;
            requestInfo.isAdvanced = adConfig.isFullscreen();
            requestInfo.sceneName = sceneName;
            // Bid data and click and load limits travel with the record as an AdRecord, which
            // AdItemBase.toggleState later starts and stops.
            requestInfo.priceInfo = new AdRecord(config.posId, config.bidPrice, config.bidType, config.bidId, config.bidSource)
                    .setLimits(config.clickLimit, config.loadLimit);
            // The request is reported before the load starts.
            AdReporter.reportRequest(requestInfo);
            slotStates[index] = -1;

            // The factory is chosen by the slot's ad type. The callback gets the slot's index so
            // it can write its outcome into slotStates.
            AdLoaderFactory loader = AdLoaderRegistry.getInstance().getFactory(config.getAdType());
            AdLoadResultCallback callback = new MediationCallback<T>(requestInfo, rollState, loadState, totalCount, errorBuilder, listener, adLoader, index);
            loader.load(AdSdk.getInstance().getContext(), requestInfo, callback);
        }
    }

    /**
     * Receives one slot's load result. All callbacks of a roll share rollState, loadState, the
     * error builder and the cache, so claiming the result goes through compareAndSet on
     * rollState.filled, and the builder and slot array are locked.
     */
    public static class MediationCallback<T extends AdInfoProvider> implements AdLoadResultCallback<T> {
        private SdkContextProvider sdkContext = AdSdk.getInstance();
        private final AdRequestInfo requestInfo;
        private final RollState rollState;
        private final LoadState loadState;
        private final int adCount;
        private final StringBuilder builder;
        private final AdLoadCallback<T> callback;
        private final AdCache<T> loader;
        private int index;
        private int[] resultSlots;
        /**
         * Holds the slot array's length, or -1 with no array, in which case markSlot writes
         * nothing because indexes are never negative.
         */
        private int lastIndex = -1;

        public MediationCallback(AdRequestInfo requestInfo, RollState rollState, LoadState counter, int adCount, StringBuilder builder, AdLoadCallback<T> callback, AdCache<T> loader, int index) {
            this.requestInfo = requestInfo;
            this.rollState = rollState;
            this.loadState = counter;
            this.adCount = adCount;
            this.builder = builder;
            this.callback = callback;
            this.loader = loader;
            this.index = index;
            this.resultSlots = rollState.slotStates;
            if (resultSlots != null) {
                lastIndex = resultSlots.length;
            }
        }

        @Override
        public void onError(final AdError exception) {


            // Released directly in onError, so a waiting preload slot can move on even before the
            // checks below.
            if (loadState.started.decrementAndGet() == 0) {
                loadState.semaphore.release();
            }
            markSlot(index, false);
            requestInfo.responseTime = System.currentTimeMillis();
            requestInfo.resultCount = 0;
            requestInfo.errorCode = exception.getCode();
            requestInfo.errorMessage = exception.getMessage();
            requestInfo.bidResult = rollState.filled.get() ? "1" : "0";
            AdReporter.reportResult(requestInfo, null);

            // Appends one "source:message;" entry per failed slot, so the final error lists every
            // failure so far.
            synchronized (builder) {
                builder.append(formatter.trimValue(requestInfo.adSource))
                        .append(":")
                        .append(formatter.trimValue(exception.getMessage()))
                        .append(";");
            }

            // && binds tighter than ||, so the result is claimed when all slots have finished and
            // the roll is active, or when SlotUtil allows this index. finished is incremented on
            // every call because it is the leftmost operand.
            if (loadState.finished.incrementAndGet() == adCount && isRollActive() || canUseSlot(index)) {
                // The code is 11 when rollState.useCache is set, otherwise 90002.
                int code = rollState.useCache.get() ? 11 : 90002;
                final String message;
                synchronized (builder) {
                    message = builder.toString();
                }
                // Only the first callback to flip filled goes on. It cancels the rest of the roll
                // and delivers any cached ad, possibly one from an earlier slot, and falls back to
                // the collected error only when the cache is empty.
                if (rollState.filled.compareAndSet(false, true)) {
                    if (callback != null) {
                        loadState.cancelled.set(true);
                        T item = (T) loader.get();
                        if (item != null) {
                            deliverAd(loader, (AdItem) item);
                        } else {
                            reportError(code, message);
                        }
                    }
                }
            }
        }

        private void reportError(final int code, final String message) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        AdLoadError exception = new AdLoadError(code, message);
                        callback.onError(exception);
                    }
                }
            };
            logger.postToMainThread(task);
        }

        /**
         * Failures are written as STATUS_CANCELED. The write is locked because callbacks of
         * several slots may run at once.
         */
        private void markSlot(int index, boolean loadSuccess) {
            if (index < lastIndex) {
                synchronized (resultSlots) {
                    int code = loadSuccess ? STATUS_OK : STATUS_CANCELED;
                    resultSlots[index] = code;
                }
            }
        }

        @Override
        public void onLoaded(List<T> result) {
            // A null or empty list is treated as error code 6, so it takes the same counting and
            // reporting path.
            if (result == null || result.isEmpty()) {
                AdLoadError exception = new AdLoadError(6, "callback empty");
                onError(exception);
                return;
            }

            requestInfo.responseTime = System.currentTimeMillis();
            requestInfo.resultCount = result.size();
            requestInfo.bidResult = rollState.filled.get() ? "1" : "0";

            StringBuilder sb = new StringBuilder();
            // Every item shares this record, so ecpmRank ends as the last item's rank. Each item
            // goes into the cache before any result is offered.
            for (final T adItem : result) {
                AdItem item = (AdItem) adItem;
                sb.append(item.getECPMLevel())
                        .append(",");
                requestInfo.ecpmRank = item.getRank();
                item.setRequestInfo(requestInfo);
                if (item.isAdDataRequired()) {
                    final AdDataWrapper adData = new AdDataWrapper(item);
                    item.setAdData(adData);
                    item.addListener(adData);
                }
                loader.push(adItem);
            }
            final String bundle = sb.toString();
            // Drops the trailing comma, so levels 3 and 5 give "3,5," and then "3,5".
            if (bundle.length() > 0 && bundle.contains(",")) {
                requestInfo.bundle = bundle.substring(0, bundle.lastIndexOf(","));
            }
            AdReporter.reportResult(requestInfo, result);

            markSlot(index, true);
            tryFill();
        }

        /**
         * Runs on the main thread. When this index may still claim the roll, it takes the best ad
         * the cache offers, which need not be one of this slot's items. If the cache is empty it
         * reports code 11 or 7.
         */
        private void tryFill() {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (isValidIndex(index)) {
                        if (rollState.filled.compareAndSet(false, true)) {
                            loadState.cancelled.set(true);
                            if (callback != null) {
                                T item = loader.get();
                                if (item != null) {
                                    if (callback.accept(item)) {
                                        ((AdItem) item).onRelease();
                                    } else {
                                        loader.push(item);
                                    }
                                } else {
                                    int code = rollState.useCache.get() ? 11 : 7;
                                    AdLoadError exception =
                                            new AdLoadError(code, "未获取到广告");
                                    callback.onError(exception);
                                }
                            }
                        }
                    }
                    // started drops only after the claim attempt, so a preload slot waiting in
                    // roll resumes once this result has been considered. Unlike in onError, this
                    // decrement happens on the main thread.
                    if (loadState.started.decrementAndGet() == 0) {
                        loadState.semaphore.release();
                    }
                }
            };
            logger.postToMainThread(task);
        }

        private void deliverAd(final AdCache loader, final AdItem item) {
            if (callback == null) {
                loader.push(item);
                return;
            }
            item.setReady(true);
            // The cached ad may carry another request's record, so it is given the current game
            // type and except values before delivery.
            if (item.getRequestInfo() != null) {
                item.getRequestInfo().gameType = requestInfo.gameType;
                item.getRequestInfo().exceptConfig = requestInfo.exceptConfig;
            }
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (callback.accept((T) item)) {
                        item.onRelease();
                    } else {
                        loader.push(item);
                    }
                }
            };
            logger.postToMainThread(task);
        }

        private boolean isValidIndex(int index) {
            return SlotUtil.isIndexUsable(index, rollState, loader) && isRollActive();
        }

        private boolean canUseSlot(int index) {
            return SlotUtil.isSlotUsable(index, rollState, loader) && isRollActive();
        }

        private boolean isRollActive() {
            return rollState.active.get();
        }
    }

    /**
     * roll can block for up to the timeout at each preload slot, so it is handed to the task
     * executor with immediate priority instead of running in the caller.
     */
    public void startRoll() {
        executor.submit(new PriorityTask() {
            @Override
            public TaskPriority priority() {
                return TaskPriority.IMMEDIATE;
            }

            @Override
            public void run() {
                roll();
            }

            @Override
            public String name() {
                return "Mediation-Roll";
            }
        });
    }
}
