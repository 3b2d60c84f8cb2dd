package ad.mediation.request;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import app.touch.model.TouchData;
import ad.sdk.callback.AdCache;
import ad.sdk.callback.AdInfoProvider;
import ad.sdk.callback.AdStateCallback;
import ad.sdk.callback.DownloadCallback;
import ad.sdk.callback.NativeAdData;
import ad.report.AdDataWrapper;

/**
 * 广告内容类
 */
public interface AdItem extends NativeAdData, AdInfoProvider {
    Activity getActivity();

    /** 销毁资源 */
    void onRelease();

    /**
     * 是否准备好
     * @return true准备完成 false未完成
     */
    boolean isReady();
    /**
     * 是否已经展示过
     * @return true展示过 false未展示过
     */
    boolean hasExposed();
    /** 是否暂停 */
    boolean isPaused();

    /**
     * 素材类型
     * @return material type
     */
   int getMaterialType();

    /**
     * Creation time. AdLoader decides freshness through isExpired rather than by reading this
     * value.
     */
    default long getCreateTime() {
        return 0;
    }

    /** 获取广告源 */
    TouchData getTouchData();

    /** 获取视频播放位置 */
    default int getPlayPosition() {
        return 0;
    }

    /** 是否过期 */
    boolean isExpired();

    /**
     * Alpha as an int value.
     */
    default void setAlpha(int alpha) {
    }
    /** 设置激活状态 */
    void setReady(boolean ready);

    /**
     * 设置回调
     * @param sink 分发类
     */
    void registerEvent(AdStateCallback callback);

    /**
     * Returns the callback set through setAdListener.
     */
    AdStateCallback getEventSink();
    /**
     * AdLoader writes gameType and exceptConfig into the request info after handing an item out.
     */
    void setRequestInfo(AdRequestInfo requestInfo);

    default void setOrientation(int orientation) {
    }

    /**
     * Attaches the bid result wrapper for this item.
     */
    void setAdData(AdDataWrapper adData);

    /** 设置宽高 */
    default void setSize(int w, int h) {
    }

    default void setDuration(int duration) {
    }

    /**
     * 添加容器
     * @param container 展示广告的容器
     */
    default void attachTo(final ViewGroup container) {
    }

    /** 展示 */
    default void show() {
    }

    /**
     * 设置静音
     * @param mute 静音参数
     */
    default void setMuted(int mute) {
    }

    /** 开始展示定时器 */
    default void startShowTimer() {
        markStartTime();
    }
    /**
     * 添加下载监听
     * @param listener 下载监听
     */
    void addListener(DownloadCallback listener);
    /**
     * Counterpart of addListener; pass the same instance to remove it.
     */
    void removeListener(DownloadCallback listener);

    /** 对应的广告位 */
    String getPosId();
    /** 获取广告类型 */
    default int getAdType2() {
        return getAdType();
    }
    /** 实际 appid */
    String getAppId();

    /**
     * Slot type as an int, unlike the String slotType held by AdLoader.
     */
    default int getSlotType() {
        return getRequestInfo() != null ? getRequestInfo().orientationType : 0;
    }
    /**
     * 是否有效
     * @return true有效 false无效
     */
    boolean isValid();
    /** 超时调度 */
    void startRefresh(Handler handler, long refresh, AdCache loader);

    /**
     * Volume as an int; setMuted is the separate on/off control.
     */
    default void setVideoVolume(int volume) {
    }

    void setTouchData(TouchData touchData);

    /**
     * Implementations may return null; AdContainer does.
     */
    String getECPMLevel();
    default void prepare() {
    }

    AdRequestInfo getRequestInfo();

    int getRank();

    void setAdView(ViewGroup view);

    boolean isVisible();

    boolean isLoaded();

    void refresh();

    void setPriority(int priority);

    void onVisible(int type);

    void onLayoutChanged(int now);

    int getEcpm();

    sdk.track.data.config.LoadConfig getLoadConfig();

    String getSceneId();

    void markStartTime();

    long getStartTime();

    void incrementExposure();

    void incrementClick();

    int getClickCount();

    void onStatus(int now);

    String getReportData();

    int getPriority();

    void reportSuccess(int ecpmRank, int cpm);

    void reportFailure(int ecpm);

    String getLandingUrl();

    String getAdUrl();

    String getEndCardUrl();

    /** A download ad gets an AdDataWrapper that reports its download events. */
    default boolean isAdDataRequired() {
        return isDownloadable();
    }

    /** An ad shown inside an activity is dropped from the queue when that activity goes. */
    default boolean requiresActivity() {
        return getActivity() != null;
    }
}
