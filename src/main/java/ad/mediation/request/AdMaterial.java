package ad.mediation.request;

import android.app.Activity;

import ad.sdk.callback.AdInfoProvider;
import ad.sdk.callback.AdInteractionCallback;

/**
 * 可展示的物料
 */
public interface AdMaterial extends AdInfoProvider {
    /**
     * 显示激励广告
     * @param activity activity
     * @param callback 激励监听
     */
    void showRewardAd(Activity activity, AdInteractionCallback callback);
}
