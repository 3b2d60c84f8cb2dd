/*
 * Holds one Klevin ad's values behind the AdInfoHolder interface. Each setter stores its value in
 * a private field, and a getter returns it with no other logic. Several accessor pairs keep their
 * value in a field with an unrelated name, so a change must follow the field each accessor
 * actually uses.
 */
package app.klevin;

import ad.sdk.callback.AdInfoHolder;

/**
 * 游可赢广告信息包装类
 */
public class KlevinAdInfo implements AdInfoHolder {

    /**
     * Each setter writes the field that the getter of the same name reads. setDownloadUrl, which
     * has no getter here, writes the end card URL's field.
     */
    private String adId;
    private String title;
    private String desc;
    private String iconUrl;
    private int imageMode;
    private String packageName;
    private String appName;
    private String appVersion;
    private String actionText;
    private String extraInfo;
    private String videoUrl;
    private String landingUrl;

    @Override
    public void setAdUrl(String adUrl) {
        // The ad URL is kept in actionText, and only this pair of accessors touches that field.
        this.actionText = adUrl;
    }

    @Override
    public String getAdUrl() {
        return this.actionText;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        // The image URL is kept in adId.
        this.adId = imageUrl;
    }

    @Override
    public String getImageUrl() {
        return this.adId;
    }

    @Override
    public void setEndCardUrl(String endCardUrl) {
        // Both this setter and setDownloadUrl write landingUrl, so getEndCardUrl returns whichever
        // of the two ran last.
        this.landingUrl = endCardUrl;
    }

    @Override
    public String getEndCardUrl() {
        return this.landingUrl;
    }

    @Override
    public void setClickUrl(String clickUrl) {
        // The click URL is kept in extraInfo.
        this.extraInfo = clickUrl;
    }

    @Override
    public String getClickUrl() {
        return this.extraInfo;
    }

    @Override
    public void setStyleType(int styleType) {
        // getImageMode returns this value, and it stays 0 until set.
        this.imageMode = styleType;
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        landingUrl = downloadUrl;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public int getImageMode() {
        return imageMode;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String getLandingUrl() {
        // The landing URL is kept in appVersion, which only setLandingUrl writes.
        return appVersion;
    }

    @Override
    public void setLandingUrl(String landingUrl) {
        this.appVersion = landingUrl;
    }
}
