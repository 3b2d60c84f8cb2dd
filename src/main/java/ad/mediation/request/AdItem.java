package ad.mediation.request;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import app.touch.model.TouchData;
import ads.union.sdk.core.mediation.api.AdCache;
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
    void release();

    /**
     * 是否准备好
     * @return true准备完成 false未完成
     */
    boolean isReady();
    /**
     * 是否已经展示过
     * @return true展示过 false未展示过
     */
    boolean isRendered();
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
    long getCreateTime();

    /** 获取广告源 */
    TouchData getAdSource2();

    /** 获取视频播放位置 */
    int getPlayPosition();

    /** 是否过期 */
    boolean isExpired();

    /**
     * Alpha as an int value.
     */
    void setAlpha(int alpha);
    /** 设置激活状态 */
    void setActivated(boolean bool);

    /**
     * 设置回调
     * @param sink 分发类
     */
    void setAdListener(AdStateCallback sink);

    /**
     * Returns the callback set through setAdListener.
     */
    AdStateCallback getListener();
    /**
     * AdLoader writes gameType and exceptConfig into the request info after handing an item out.
     */
    void setAdInfo(AdRequestInfo requestInfo);

    void setOrientation(int orientation);

    /**
     * Attaches the bid result wrapper for this item.
     */
    void setBidCallback(AdDataWrapper wrapper);

    /** 设置宽高 */
    void setSize(int w, int h);

    void setDuration(int duration);

    /**
     * 添加容器
     * @param container 展示广告的容器
     */
    void attachTo(final ViewGroup container);

    /** 展示 */
    void show();

    /**
     * 设置静音
     * @param mute 静音参数
     */
    void setMuted(int mute);

    /** 开始展示定时器 */
    void startShowTimer();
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
    int getAdType2();
    /** 实际 appid */
    String getAppId();

    /**
     * Slot type as an int, unlike the String slotType held by AdLoader.
     */
    int getSlotType();
    /**
     * 是否有效
     * @return true有效 false无效
     */
    boolean isValid();
    /** 超时调度 */
    void scheduleTimeout(Handler handler, long timeout, AdCache cache);

    /**
     * Volume as an int; setMuted is the separate on/off control.
     */
    void setVideoVolume(int volume);

    void setAdSource(TouchData item);

    /**
     * Implementations may return null; AdContainer does.
     */
    String getECPMLevel();
    void prepare();
}
