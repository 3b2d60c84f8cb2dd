/*
 * Public interstitial ad handle that forwards almost every call to an InterstitialAdDelegate. The
 * constructor builds an AdContainer whose key events reach the delegate through
 * WindowEventListener. It picks the controller constructor by the numeric range of the ad type and
 * installs a default listener. show and showWithSize share a started flag, so prepare runs only
 * once, before the first display.
 */
package ad.banner.view;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import ad.engine.core.impl.AdContainer;
import ad.engine.core.impl.AdManager;
import ad.engine.core.impl.InterstitialAdController;
import ad.engine.core.impl.InterstitialAdDelegate;

/**
 * 插屏广告 API
 *
 */
public class InterstitialAd2 {


    public static final String TAG = "l1";
    private final AdManager manager = AdManager.getInstance();
    private InterstitialListener listener;
    private InterstitialAdDelegate delegate;
    private boolean started = false;

    /**
     * 插屏广告 API
     *
     * @param context 上下文
     * @param pid     广告位id
     */
    public InterstitialAd2(Context context, String pid) {
        this(context, InterstitialAdType.InterstitialGame, pid);
    }

    /**
     * 插屏广告API
     *
     * @param context 上下文
     * @param type    广告类型 {@link InterstitialAdType}
     * @param pid     广告位id
     */
    public InterstitialAd2(Context context, InterstitialAdType type, String pid) {
        // Assigned before the delegate exists, so the delegate always starts with a non-null
        // listener.
        this.listener = new DefaultInterstitialListener(this);
        AdContainer windowWrapper = new AdContainer(context);
        windowWrapper.setEventListener(new WindowEventListener(this));
        // Game-to-other types use the untyped controller, and video before-play to pause-play
        // types pass the type along. A type in neither range leaves delegate null, so the
        // setListener call below throws NullPointerException. A null type throws when getValue is
        // called.
        if (isGameOrOtherType(type)) {
            delegate = new InterstitialAdController(context, windowWrapper, this, pid);
        } else if (isVideoType(type)) {
            delegate = new InterstitialAdController(context, windowWrapper, this, type, pid);
        }
        delegate.setListener(listener);
    }

    /**
     * Static accessor that WindowEventListener uses to reach the delegate for key handling.
     */
    public static InterstitialAdDelegate getDelegate(InterstitialAd2 ad) {
        return ad.delegate;
    }

    private boolean isGameOrOtherType(InterstitialAdType type) {
        // Both bounds are inclusive, comparing getValue numbers.
        return type.getValue() <= InterstitialAdType.InterstitialOther.getValue() && type.getValue() >= InterstitialAdType.InterstitialGame.getValue();
    }

    private boolean isVideoType(InterstitialAdType type) {
        return type.getValue() >= InterstitialAdType.InterstitialForVideoBeforePlay.getValue() && type.getValue() <= InterstitialAdType.InterstitialForVideoPausePlay.getValue();
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        delegate.destroy();
    }


    /**
     * 判断广告是否已经加载
     */
    public boolean isReady() {
        return delegate.isReady();
    }


    /**
     * 展示广告
     */
    public void show() {
        // The flag is never reset, even by hide or destroy, so prepare is not repeated for this
        // instance.
        if (!started) {
            delegate.prepare();
            started = true;
        }
        delegate.show();
    }

    /**
     * 按指定尺寸展示广告
     */
    public void showWithSize(int width, int height) {
        if (!started) {
            delegate.prepare();
            started = true;
        }
        delegate.showWithSize(width, height);
    }

    /**
     * 加载广告
     */
    public void load(String pid) {
        delegate.load(pid);
    }

    /**
     * 设置插屏广告监听器
     */
    public void setListener(InterstitialListener listener) {
        // A null listener is rejected. A non-null one replaces the default and is passed on to the
        // delegate.
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        this.listener = listener;
        delegate.setListener(listener);
    }


    /**
     * 隐藏当前插屏广告
     */
    public void hide() {
        delegate.hide();
    }

    /**
     * 隐藏当前插屏广告
     *
     * @param ignored 未使用
     * @see #hide()
     */
    @Deprecated
    public void hideInActivity(Activity ignored) {
        // The activity argument is ignored, so this behaves exactly like hide().
        delegate.hide();
    }

    /**
     * 在一个指定的RelativeLayout view上显示广告。
     *
     * @param activity     不能为空
     * @param adsContainer 将要被显示的广告容器
     * @deprecated 请使用 {@link #attachLayout(RelativeLayout)} 代替此方法
     */
    @Deprecated
    public void showInLayout(Activity activity, RelativeLayout adsContainer) {
        // Both arguments must be non-null, but only the container is passed on.
        if (activity == null || adsContainer == null) {
            throw new IllegalArgumentException();
        }
        delegate.attachLayout(adsContainer);
    }


    /**
     * 在一个指定的RelativeLayout view上显示广告。
     *
     * @param adsContainer 将要被显示的广告容器
     */
    public void attachLayout(RelativeLayout adsContainer) {
        delegate.attachLayout(adsContainer);
    }


}
