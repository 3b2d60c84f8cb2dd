package ad.mediation.request;

import android.app.Activity;

import ad.sdk.callback.AdInfoProvider;
import ad.sdk.callback.AdLoadListener;
import ad.sdk.callback.AdVideoCallback;
import ad.sdk.callback.DownloadCallback;

/**
 * 创意
 */
public interface AdCreative extends AdInfoProvider {

    /**
     * 获取包名
     * @return pkg name
     */
    String getPackageName();

    /**
     * 是否有效
     * @return true有效 false无效
     */
    boolean isValid();

    /**
     * 添加下载监听
     * @param listener 下载监听
     */
    void addListener(DownloadCallback listener);

    /**
     * 移除下载监听
     * @param listener 下载监听
     */
    void removeListener(DownloadCallback listener);

    /**
     * 设置交互监听
     * @param interactionListener 交互监听
     */
    void setInteractionListener(AdVideoCallback interactionListener);

    /**
     * 展示广告
     * @param context 上下文， activity必传
     * @return true 展示广告 false未展示
     */
    boolean tryShow(Activity context, AdLoadListener callback);
}
