/*
 * Loads ads for one slot id and slot type and keeps the results in a queue chosen by that type.
 * load hands back a queued ad that is neither expired nor exposed. loadAsync reports the request
 * and runs loadAds, which refreshes the slot config, applies the reward-video limit, drops
 * exhausted configs, and then serves a queued ad or starts the bidding and waterfall loaders on
 * one shared LoadContext. A delayed timeout completes the request with a queued ad or an error
 * unless the context is already done. RequestCallback queues every result and, for fullscreen
 * requests, starts a chained load that only fills the queue.
 */
package ad.mediation.request;

import android.os.Handler;
import android.text.TextUtils;

import java.util.List;

import e.y.a.a.k.core.ValueCallback2;
import app.sdk.config.locator.ServiceLocator;
import ad.sdk.callback.AdCache;
import ad.sdk.callback.AdInfoProvider;
import ad.sdk.callback.AdLoadCallback;
import sdk.ads.lib.core.mediation.slot.SlotConfig;
import ads.union.sdk.core.mediation.config.SdkInfo;
import ads.union.sdk.core.mediation.config.SdkInfoLoader;
import ad.report.AdReporter;
import ad.strategy.AdStrategyDao;
import e.y.a.a.sdkregistry.SdkRegistry;
import ads.util.AdCounter;
import ads.util.AdTypeUtil;
import ads.util.ThreadDispatcher;

/**
 * 广告加载
 */
public class AdLoader<T extends AdInfoProvider> implements ad.sdk.callback.AdLoader<T> {

    /**
     * Shared by all loaders; it gives the main handler and runs the posted and delayed tasks
     * below.
     */
    private static ThreadDispatcher logger = ServiceLocator.get(ThreadDispatcher.class);

    /** 预加载标记 */
    public static final int FLAG_PRELOAD = 0x0001;
    /** 广告展示标记 */
    public static final int FLAG_SHOW = 0x0002;
    /** 缓存标记 */
    public static final int FLAG_CACHE = 0x0004;


    /** 广告位 id */
    private String slotId;
    /** 广告位类型 */
    private String slotType;

    /** 缓存广告队列 */
    private AdCache<T> adQueue;

    /** 广告位配置 */
    private SdkInfo config;

    /**
     * Main-thread handler taken in the constructor; only notifySlotTypeMismatch posts through it,
     * the other notifiers use logger.postToMainThread.
     */
    private Handler handler;

    /**
     * Only the slot type "interstitial" gets an ActivityBoundQueue; any other type, null included,
     * gets a DirectQueue.
     */
    public AdLoader(String id, String type) {
        slotId = id;
        slotType = type;
        // 缓存广告队列
        adQueue = "interstitial".equals(slotType)
                ? new ActivityBoundQueue<>() : new DirectQueue<>();
        handler = logger.getMainHandler();
    }

    /**
     * 是否就绪
     *
     * @return true准备好 false未准备好
     */
    @Override
    public boolean isReady() {
        // Reloads the config on every call and stores it in the field that loadAds and
        // RequestCallback also read, so this check changes state used by later loads.
        config = SdkInfoLoader.loadInfo(slotId, slotType, config);
        return config != null && config.isValid();
    }

    @Override
    public T load(boolean fast, AdConfig config) {
        T item = null;
        // 1. 从队列中获取广告
        AdItem ad = (AdItem) adQueue.get();
        // An ad that is expired or already exposed is not returned, and it is not pushed back
        // here.
        if (ad != null && !ad.isExpired() && !ad.hasExposed()) {
            item = (T) ad;
            ad.setReady(true);
            if (ad.getRequestInfo() != null && config != null) {
                // Copies the request extras "gametype" and "except" onto the ad's request info, as
                // the cached and timeout paths also do.
                ad.getRequestInfo().gameType = config.getExtra("gametype");
                ad.getRequestInfo().exceptConfig = config.getExtra("except");
            }
        }

        // 2. 触发下一条广告预加载请求
        if (config != null && config.isFullscreen()) {
            // Starts a background load with no callback only when the queue still holds ads after
            // the get above.
            if (!adQueue.isEmpty()) {
                loadAsync(false, config, null);
            }
        }
        return item;
    }


    /** 异步加载发起广告
     * @param request 请求
     * @param callback 广告加载监听
     */
    @Override
    public void loadAsync(boolean isPreLoad, AdConfig request, AdLoadCallback<T> callback) {
        // Each call gets a new request id, used for the load report and as the queue key for
        // results.
        final String requestId = AdTypeUtil.generateRequestId();
        reportRequest(request, requestId);
        /** 内部发起广告请求加载监听 */
        final RequestCallback<T> callback2 = new RequestCallback<>(isPreLoad, request, callback, requestId);
        // The caller's isPreLoad flag goes into loadAds' isBiddingAd position and isPreload is
        // false, so the empty-queue preload return in loadAds is not taken on this path.
        loadAds(false, isPreLoad, request, callback2, requestId);
    }

    /** 广告请求监听 */
    public class RequestCallback<T> implements AdLoadCallback<T> {
        /**
         * Receives the first constructor argument; it is passed as isBiddingAd to the chained load
         * in accept.
         */
        private boolean isBiddingAd = false;

        /** 广告请求 */
        private AdConfig request;
        /** 广告监听 */
        private AdLoadCallback callback;
        /** 请求id */
        private String requestId;

        public RequestCallback(boolean isBiddingAd, AdConfig request,
                               AdLoadCallback<T> callback, String requestId) {
            this.isBiddingAd = isBiddingAd;
            this.request = request;
            this.callback = callback;
            this.requestId = requestId;
        }

        /**
         * Reads the loader's config at the time of the error, not at request time.
         */
        @Override
        public void onError(AdError error) {
            // 有兜底配置时重新加载，否则直接回调错误
            if (config != null && config.getFallback() != null) {
                // With a fallback list, the retry gets a new request id and a fresh LoadContext,
                // and its last argument is true only for error code 11; the caller's callback goes
                // to the RetryLoader instead of hearing the error here.
                String requestId = AdTypeUtil.generateRequestId();
                RetryLoader loader = new RetryLoader(request, new LoadContext(),
                        config.getFallback(), requestId, callback, config.getTraceId(), error.getCode() == 11);
                loader.load();
            } else {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }

        @Override
        public boolean accept(T data) {
            // 1. 存入缓存
            getAdQueue(AdLoader.this).put(requestId, data);
            // 无回调
            if (callback == null) {
                return false;
            }
            boolean result = callback.accept(data);
            try {
                // A RuntimeException from this lookup or call is swallowed so the callback's
                // result is still returned.
                ServiceLocator.get(ValueCallback2.class).onValue(requestId);
            }catch (RuntimeException e){
                // 忽略
            }
            // Only an accepted result is stored by scene and may start a chained load.
            if (result) {
                // 2. 按场景存入缓存
                getAdQueue(AdLoader.this).store(data, request.getScene());
                // The chained load uses a new request id and a listener that only queues results,
                // and passes isPreload true, so loadAds returns early if the queue is empty.
                if (data != null && request.isFullscreen() && !getAdQueue(AdLoader.this).isEmpty()) {
                    String requestId2 = AdTypeUtil.generateRequestId();
                    forwardReport(AdLoader.this, request, requestId2);
                    // Mutates the same request object this callback holds, so later uses see
                    // fullscreen set.
                    request.setFullscreen(true);
                    forwardLoad(AdLoader.this, true, isBiddingAd, request, getRequestListener(AdLoader.this, requestId2), requestId2);
                }
            }
            return result;
        }
    }

    /**
     * Static bridges that let RequestCallback call createRequestListener, reportRequest and
     * loadAds on a given loader.
     */
    public static AdLoadCallback getRequestListener(AdLoader adLoader, String requestId) {
        return adLoader.createRequestListener(requestId);
    }

    public static void forwardReport(AdLoader adLoader, AdConfig request, String requestId) {
        adLoader.reportRequest(request, requestId);
    }

    public static void forwardLoad(AdLoader adLoader, boolean isPreload, boolean isBiddingAd, AdConfig request, AdLoadCallback requestListener, String requestId) {
        adLoader.loadAds(isPreload, isBiddingAd, request, requestListener, requestId);
    }

    /**
     * 主要用来创建AdLoadCallback
     */
    private AdLoadCallback<T> createRequestListener(String requestId) {
        // Queues every result under the request id and returns false, so the loaded ad is never
        // reported as taken; errors are dropped.
        return new AdLoadCallback<T>() {
            @Override
            public void onError(AdError error) {
            }
            @Override
            public boolean accept(T data) {
                adQueue.put(requestId, data);
                return false;
            }

        };
    }

    /**
     * 发起广告请求
     * @param isPreload 是否预加载
     * @param isBiddingAd 是否加载竞价广告
     * @param request 广告请求
     * @param callback 广告加载监听
     */
    private void loadAds(boolean isPreload, boolean isBiddingAd, AdConfig request, AdLoadCallback<T> callback, String requestId) {
        // A new context per call; its done flag is the single completion mark shared by the cached
        // path, the loaders and the timeout.
        LoadContext context = new LoadContext();

        // 1. 加载配置
        config = SdkInfoLoader.loadInfo(slotId, slotType, config);
        // With no config and no fetch yet, fetches and reruns loadAds with the same arguments once
        // the service answers; after a fetch, a null config ends in config_off.
        if (config == null && !SdkInfoLoader.isFetched(slotId)) {
            // No config yet: ask the ad config service, then load with its answer.
            SdkInfoLoader.fetch(slotId, slotType, () -> loadAds(isPreload, isBiddingAd, request, callback, requestId));
            return;
        }
        SdkRegistry.registerFromInfo(config);
        if (config == null || !config.isValid()) {
            // Error 2 is posted to the main thread; nothing is loaded.
            notifyConfigDisabled(callback);
            return;
        }

        // 激励视频次数限制
        if ("reward_video".equals(request.getScene())) {
            // Only the reward_video scene is counted; at or past the config limit, error 10 is
            // posted and the load stops.
            boolean underLimit = AdCounter.isUnderLimit(config.getLimit());
            if (!underLimit) {
                notifyVideoLimit(callback);
                return;
            }
        }

        // 2. 解析广告配置
        List<SlotConfig> primaryConfigs = config.getPrimaryList();
        // Exhausted entries are removed from both lists before the emptiness check, so a config
        // whose entries are all exhausted is reported as empty.
        AdStrategyDao.getInstance().removeExhausted(primaryConfigs);
        List<SlotConfig> bidding = config.getSecondList();
        AdStrategyDao.getInstance().removeExhausted(bidding);

        boolean empty = (primaryConfigs == null || primaryConfigs.isEmpty())
                && (bidding == null || bidding.isEmpty());
        if (empty && !context.done.get()) {
            // Error 3 is posted when both lists are null or empty.
            notifyEmptyConfig(callback);
            context.done.set(true);
            return;
        }
        if (empty) return;

        // 3. 判断广告位类型是否一致
        SlotConfig adConfig = (primaryConfigs != null)
                && (!primaryConfigs.isEmpty()) ? primaryConfigs.get(0) : bidding.get(0);
        // Uses the first primary entry, or the first bidding entry when the primary list is null
        // or empty; a mismatched type posts error 8.
        if (!TextUtils.equals(slotType, adConfig.slotType)) {
            notifySlotTypeMismatch(callback);
            context.done.set(true);
            return;
        }

        // 4. 执行广告加载
        String traceId = config.getTraceId();
        // The config's timeout is written onto the request for the loaders to use.
        request.setTimeout(config.getTimeout());
        // Sampled before the queue is cleared; a preload with an empty queue stops here without
        // loading.
        boolean isEmpty = adQueue.isEmpty();
        if (isEmpty && isPreload) {
            return;
        }
        // 清理缓存
        adQueue.clear();

        // 5. 缓存直接分发
        if (!isEmpty && (request.isAllowCache()) && (callback != null) && !context.done.get()) {
            T data = adQueue.get();
            if (data != null) {
                //回调后执行展示
                AdItem ad = (AdItem) data;
                ad.setReady(true);
                context.done.set(true);
                if (ad.getRequestInfo() != null) {
                    ad.getRequestInfo().gameType = request.getExtra("gametype");
                    ad.getRequestInfo().exceptConfig = request.getExtra("except");
                }
                // The callback runs on the main thread: if it takes the ad, the ad is shown,
                // otherwise it is pushed back onto the queue.
                logger.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback.accept(data)) {
                            ad.show();
                        } else {
                            adQueue.push(data);
                        }
                    }
                });
                return;
            }
        }
        // 6. 执行加载
        context.batchSize = config.getBatchSize();
        // One state slot per primary config entry.
        context.slotStates = new int[primaryConfigs.size()];
        if (bidding != null && !bidding.isEmpty()) {
            // Bidding loads start before the waterfall, and both share the same context, queue and
            // callback.
            new PreloadLoader<>(request, context, adQueue, bidding, requestId,
                    primaryConfigs, callback, traceId, config.getFlag()).load();
        }
        if (!primaryConfigs.isEmpty()) {
            // Marks the first entry of each batch before the waterfall starts rolling.
            markPreloadItems(primaryConfigs);
            new MediationLoader<T>(isPreload, request, isBiddingAd, context,
                    adQueue, primaryConfigs, callback, requestId, traceId).startRoll();
        }

        // Armed for every load that reaches the loaders, whichever of them finishes first.
        scheduleTimeout(context, request, callback);
    }

    /**
     * Sets preload on every entry whose index is a multiple of the batch size; with 7 entries and
     * batch size 3, indices 0, 3 and 6 are marked; a batch size of 0 makes the modulo throw
     * ArithmeticException.
     */
    private void markPreloadItems(List<SlotConfig> list) {
        int size = list.size();
        if (size > 0) {
            int batchSize = config.getBatchSize();
            for (int i = 0; i < size; i += 1) {
                if (i % batchSize == 0) {
                    list.get(i).preload = true;
                }
            }
        }
    }

    private void scheduleTimeout(final LoadContext ctx,
                                 final AdConfig adConfig,
                                 final AdLoadCallback<T> callback) {
        // 30 seconds for reward_video, 15 seconds for every other scene.
        long timeout = "reward_video"
                .equals(adConfig.getScene()) ? 30000 : 15000;
        logger.postDelayed(new Runnable() {
            @Override
            public void run() {
                // compareAndSet lets the timeout act only if nothing else has marked the context
                // done, and marks it done itself.
                if (callback != null && ctx.done.compareAndSet(false, true)) {
                    AdItem ad = (AdItem) adQueue.get();
                    if (ad != null) {
                        ad.setReady(true);
                        if (ad.getRequestInfo() != null) {
                            ad.getRequestInfo().gameType = adConfig.getExtra("gametype");
                            ad.getRequestInfo().exceptConfig = adConfig.getExtra("except");
                        }
                        if (callback.accept((T) ad)) {
                            ad.show();
                        } else {
                            adQueue.push((T) ad);
                        }
                    } else {
                        // With nothing queued the caller gets error 4, "timeout".
                        AdError error = new AdError(4, "timeout");
                        callback.onError(error);
                    }
                }
            }
        }, timeout);
    }

    /**
     * Reports a load with the request id as unitId, the ad unit id as configKey, the scene as
     * adType and the "except" extra.
     */
    private void reportRequest(AdConfig request, String requestId) {
        AdRequestInfo info = new AdRequestInfo();
        info.unitId = requestId;
        info.configKey = request.getAdUnitId();
        info.adType = request.getScene();
        info.exceptConfig = request.getExtra("except");
        AdReporter.reportLoad(info);
    }

    /**
     * Posts error 10 to the main thread; a null callback means nothing is posted.
     */
    private <T extends AdInfoProvider> void notifyVideoLimit(AdLoadCallback<T> callback) {
        if (callback == null) return;
        logger.postToMainThread(new Runnable() {
            @Override
            public void run() {
                AdError error = new AdError(10, "video_max_num");
                callback.onError(error);
            }
        });
    }

    /**
     * Posts error 8 through the loader's own main handler.
     */
    private void notifySlotTypeMismatch(AdLoadCallback<T> callback) {
        if (callback == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdError error = new AdError(8, "发起广告的slottype和云控的slottype不一致");
                callback.onError(error);
            }
        });
    }

    /**
     * Static, so it can be called without a loader; posts error 2 unless the callback is null.
     */
    private static <T extends AdInfoProvider> void notifyConfigDisabled(AdLoadCallback<T> callback) {
        if (callback == null) return;
        logger.postToMainThread(new Runnable() {
            @Override
            public void run() {
                AdError error = new AdError(2, "config_off");
                callback.onError(error);
            }
        });
    }

    /**
     * Posts error 3 unless the callback is null.
     */
    private static <T extends AdInfoProvider> void notifyEmptyConfig(AdLoadCallback<T> callback) {
        if (callback == null) return;
        logger.postToMainThread(new Runnable() {
            @Override
            public void run() {
                AdError error = new AdError(3, "empty_config");
                callback.onError(error);
            }
        });
    }

    /**
     * Static accessors that expose another loader's queue and current config.
     */
    public static AdCache getAdQueue(AdLoader adLoader) {
        return adLoader.adQueue;
    }

    public static SdkInfo getConfig(AdLoader adLoader) {
        return adLoader.config;
    }

}
