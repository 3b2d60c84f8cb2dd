/*
 * Mutable holder of one ad's display data, filled by the feed mappers and read back through the
 * AdInfoHolder interface. Every string field starts null and the style starts at 0 until set. No
 * setter checks or copies its value, and nothing is synchronized.
 */
package ad.platform.sdk;

import ad.sdk.callback.AdInfoHolder;

public class NativeAdInfo implements AdInfoHolder {

    private String clickUrl;
    private String title;
    private String desc;
    private String landingUrl;
    private String iconUrl;
    /**
     * Null for ads the mappers see as non-download.
     */
    private String downloadUrl;
    private String appName;
    private String packageName;
    /**
     * Holds a JSON array string of image URLs rather than a single URL, for example ["a","b"];
     * imageUrl below is a separate field.
     */
    private String imageUrls;
    /**
     * The mappers store 2 for video or express ads and 1 otherwise; 0 means it was never set.
     */
    private int styleType;
    private String videoUrl;
    /**
     * endCardUrl, adUrl and imageUrl are written only through their interface setters; no mapper
     * in this package sets them.
     */
    private String endCardUrl;
    private String adUrl;
    private String imageUrl;

    @Override
    public String getAdUrl() {
        return adUrl;
    }

    @Override
    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getEndCardUrl() {
        return endCardUrl;
    }

    /**
     * Returns the style type as the image mode, so a holder with styleType 2 returns 2 here.
     */
    @Override
    public int getImageMode() {
        return styleType;
    }

    @Override
    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String getImageUrls() {
        return imageUrls;
    }

    @Override
    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public void setEndCardUrl(String endCardUrl) {
        this.endCardUrl = endCardUrl;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public String getClickUrl() {
        return clickUrl;
    }

    @Override
    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getLandingUrl() {
        return landingUrl;
    }

    @Override
    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }
}
