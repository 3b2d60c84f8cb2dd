/*
 * A plain mutable holder for one ad's display data: text such as title, description, advertiser
 * and button labels, URLs for click, icon, images, video, end card, download and landing pages, a
 * deeplink, and two int codes for image mode and style type. Each getter returns exactly what the
 * matching setter last stored, with no checks, conversion or copying, so an unset String reads as
 * null and an unset int as 0. It implements AdInfoHolder, so code holding only that interface can
 * both fill and read it. The fields are plain and unsynchronized.
 */
package ad.baidu.adapter;

import ad.sdk.callback.AdInfoHolder;

public class AdInfo implements AdInfoHolder {
    private String advertiser;
    private String actionText;
    private String appName;
    private String buttonText;
    private String clickUrl;
    private String description;
    private String deeplink;
    private String iconUrl;
    /**
     * Stays 0 until setImageMode runs; nothing in this class interprets or range-checks the code.
     */
    private int imageMode;
    private String packageName;
    private String title;
    private String videoUrl;

    @Override
    public void setDesc(String param) {
        // The description field backs both setDesc and getDesc, so the accessor names and the
        // field name differ.
        description = param;
    }

    public String getButtonText() {
        return buttonText;
    }

    @Override
    public void setTitle(String param) {
        title = param;
    }

    @Override
    public void setPackageName(String param) {
        packageName = param;
    }

    public void setAdvertiser(String param) {
        advertiser = param;
    }

    public void setActionText(String param) {
        actionText = param;
    }

    public void setButtonText(String param) {
        buttonText = param;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getDesc() {
        return description;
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
    public void setVideoUrl(String param) {
        videoUrl = param;
    }

    @Override
    public void setAppName(String param) {
        appName = param;
    }

    @Override
    public void setClickUrl(String param) {
        clickUrl = param;
    }

    @Override
    public String getClickUrl() {
        return clickUrl;
    }

    public void setDeeplink(String param) {
        deeplink = param;
    }

    public String getDeeplink() {
        return deeplink;
    }

    @Override
    public void setIconUrl(String param) {
        iconUrl = param;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getActionText() {
        return actionText;
    }

    public void setImageMode(int param) {
        imageMode = param;
    }

    /**
     * These fields sit mid-class but are ordinary instance state like the ones above; where they
     * are declared has no effect on behavior.
     */
    private String adUrl;
    private String imageUrl;
    private String imageUrls;
    private String endCardUrl;
    private String downloadUrl;
    private String landingUrl;
    private String page;
    /**
     * Stays 0 until set, which matches neither documented value; any other int passed to the
     * setter is stored unchanged.
     */
    private int styleType;

    @Override
    public void setAdUrl(String param) {
        adUrl = param;
    }

    @Override
    public String getAdUrl() {
        return adUrl;
    }

    @Override
    public void setImageUrl(String param) {
        imageUrl = param;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    /** The image urls as a JSON array text. */
    @Override
    public void setImageUrls(String param) {
        // Stored as given: no JSON parsing or validation happens here, so malformed text is kept
        // and returned unchanged by getImageUrls.
        imageUrls = param;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    @Override
    public void setEndCardUrl(String param) {
        endCardUrl = param;
    }

    @Override
    public String getEndCardUrl() {
        return endCardUrl;
    }

    @Override
    public void setDownloadUrl(String param) {
        downloadUrl = param;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public void setLandingUrl(String param) {
        landingUrl = param;
    }

    @Override
    public String getLandingUrl() {
        return landingUrl;
    }

    public void setPage(String param) {
        page = param;
    }

    public String getPage() {
        return page;
    }

    /** 1 for a video ad, 2 for an image ad. */
    @Override
    public void setStyleType(int param) {
        styleType = param;
    }

    public int getStyleType() {
        return styleType;
    }
}
