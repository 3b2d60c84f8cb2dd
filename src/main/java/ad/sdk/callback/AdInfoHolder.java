/*
 * Holds the creative fields of one ad, such as its ad, image, end card, click, download and
 * landing URLs, title, description, icon, package and app name, behind getters and setters.
 */
package ad.sdk.callback;

public interface AdInfoHolder {
    void setAdUrl(String adUrl);

    String getImageUrl();

    void setImageUrl(String imageUrl);

    void setEndCardUrl(String endCardUrl);

    void setClickUrl(String clickUrl);

    void setDownloadUrl(String downloadUrl);

    void setTitle(String title);

    void setDesc(String desc);

    void setIconUrl(String iconUrl);

    void setPackageName(String packageName);

    void setAppName(String appName);

    void setStyleType(int styleType);

    String getAdUrl();

    String getAppName();

    String getDesc();

    String getIconUrl();

    int getImageMode();

    String getPackageName();

    String getTitle();

    String getVideoUrl();

    String getEndCardUrl();

    String getClickUrl();

    String getLandingUrl();

    void setLandingUrl(String destUrl);

    // Fields that only some ads carry; holders without them ignore the value.
    default void setImageUrls(String imageUrls) { }
    /**
     * This default drops the value, so getVideoUrl, which every holder must implement, sees it
     * only if this method is overridden too.
     */
    default void setVideoUrl(String videoUrl) { }
    default String getImageUrls() { return null; }
    /**
     * setDownloadUrl is abstract but this getter defaults to null, so a holder must override both
     * for a stored URL to be read back.
     */
    default String getDownloadUrl() { return null; }
}
