package ad.banner.view;

/**
 * 插屏广告监听器
 */
public interface InterstitialListener {

    /**
     * 广告展示
     */
    void onShown();

    /**
     * 广告加载失败的回调
     */
    void onError(String message);

    /**
     * 广告页面被关闭
     */
    void onClosed();

    /**
     * 广告加载成功的回调
     */
    void onLoaded(InterstitialAd2 interstitialAd);

    /**
     * 当点击广告时，触发该方法
     */
    void onClicked();
}
