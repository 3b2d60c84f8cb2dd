package ad.mediation.request;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import ad.sdk.callback.AdInfoHolder;

/**
 * 广告内容包装类
 */
public class AdContainer extends AdItemBase implements AdAction {

    /**
     * May be null, in which case the getters return null, or -1 for the image mode.
     */
    private AdInfoHolder source;

    public AdContainer(AdInfoHolder source) {
        this.source = source;
    }

    /**
     * Only a non-null package name is required, so an empty string still counts as valid.
     */
    @Override
    public boolean isValid() {
        boolean isValid = false;
        if (source != null && source.getPackageName() != null) {
            isValid = true;
        }
        return isValid;
    }

    /** app 包名 */
    @Override
    public String getPackageName() {
        return source != null ? source.getPackageName() : null;
    }

    /** app name */
    @Override
    public String getAppName() {
        return source != null ? source.getAppName() : null;
    }
    /** 描述 */
    @Override
    public String getDesc() {
        return source != null ? source.getDesc() : null;
    }

    /** 图标 url */
    @Override
    public String getIconUrl() {
        return source != null ? source.getIconUrl() : null;
    }

    /** 图片 列表 */
    @Override
    public List<AdImage> getImageList() {
        // Reads getImageUrls as a JSON array of image URLs; for example, ["u1","u2"] yields two
        // AdImage entries. Any parse failure returns null, the same as having no source.
        try {
            if (source != null && source.getImageUrls() != null) {
                JSONArray array = new JSONArray(source.getImageUrls());
                int len = array.length();
                List<AdImage> list = new ArrayList<>(len);
                for (int i = 0; i < len; i += 1) {
                    list.add(new AdImage(array.optString(i)));
                }
                return list;
            }
        } catch (Exception e) {
            // Ignore exceptions
        }
        return null;
    }

    /** 渲染类型 */
    @Override
    public int getImageMode() {
        // -1 when there is no source.
        return source != null ? source.getImageMode() : -1;
    }

    /** 视频 url */
    @Override
    public String getVideoUrl() {
        return source != null ? source.getVideoUrl() : null;
    }

    /** 创意标题 */
    @Override
    public String getTitle() {
        return source != null ? source.getTitle() : null;
    }

    /** 落地页地址 */
    @Override
    public String getLandingUrl() {
        return source != null ? source.getLandingUrl() : null;
    }

    /** 广告地址 */
    @Override
    public String getAdUrl() {
        return source != null ? source.getAdUrl() : null;
    }
    /** 图片 url */
    @Override
    public String getUrl() {
        return source != null ? source.getImageUrl() : null;
    }

    /**
     * Requires request info to be set. It returns exposureLimit from that info.
     */
    public int getRewardAmount() {
        return getRequestInfo().exposureLimit;
    }

    public void attachToContainer(Activity context, ViewGroup container) {

    }

    public boolean isClickable(){

        return true;
    }

    @Override
    public String getECPMLevel() {
        // Always null for this type.
        return null;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public int getMaterialType() {
        // Fixed at 3 for every AdContainer.
        return 3;
    }

    /**
     * 结束页地址
     * @return url
     */
    @Override
    public String getEndCardUrl() {
        return source != null ? source.getEndCardUrl() : null;
    }

    /** A bidding container is used once: it leaves the template pool when it loads. */
    public boolean isSingleUse() {
        return getRequestInfo() != null && getRequestInfo().priceInfo != null
                && getRequestInfo().priceInfo.getBidPrice() > 0;
    }

    /** Shows the ad in the container (the adapters name it showAd or show). */
    public void showAd(Activity activity, ViewGroup container) {
        attachToContainer(activity, container);
    }

    public void show(Activity activity, ViewGroup container) {
        showAd(activity, container);
    }

    public void setVolume(int volume) {
        setVideoVolume(volume);
    }

    public String formatEcpm(int ecpm) {
        return getFailText(ecpm);
    }

    public void reportBidLoss(int winningBid, int lossBid) {
        onReport(winningBid, lossBid);
    }

    /** Listens to the ad's app download (the adapters name it bindListener, setDownloadCallback or onEvent). */
    public void bindListener(ad.sdk.callback.DownloadCallback listener) {
        addListener(listener);
    }

    public void setDownloadCallback(ad.sdk.callback.DownloadCallback listener) {
        addListener(listener);
    }

    public void onEvent(ad.sdk.callback.DownloadCallback listener) {
        addListener(listener);
    }
}
