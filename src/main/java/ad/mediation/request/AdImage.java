/*
 * Holds one ad image's URL, size, duration and resource id, all set only by the constructors and
 * read through getters. Each constructor fills a different subset of fields; the others stay 0 or
 * null.
 */
package ad.mediation.request;

/**
 * 广告图片
 */
public class AdImage {
    /** 宽度 */
    private int width;
    /** 图片地址 */
    private String url;
    /**
     * Stored exactly as passed to the constructors that take it; 0 otherwise.
     */
    private int duration;
    /** 高度 */
    private int height;
    /** A drawable resource shown instead of the URL; 0 when there is none. */
    private int resId;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }

    public int getResId() {
        return resId;
    }

    /**
     * Builds an image without a URL, so getUrl returns null and resId stays 0.
     */
    public AdImage(int width, int duration, int height) {
        this.width = width;
        this.duration = duration;
        this.height = height;
    }

    public AdImage(String url) {
        this.url = url;
    }

    public AdImage(String url, int duration, int height) {
        this.url = url;
        this.duration = duration;
        this.height = height;
    }
}
