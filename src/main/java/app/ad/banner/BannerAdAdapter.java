/*
 * Abstract base for banner callbacks that gives an empty onAdInfo and leaves the interface's other
 * events to subclasses.
 */
package app.ad.banner;

import app.ads.feed.AdLoadedInfo;

/**
 * 作用：banner广告回调的空实现基类
 */
public abstract class BannerAdAdapter implements BannerAdCallback {
    public void onAdInfo(AdLoadedInfo contextInfo) {
    }
}
