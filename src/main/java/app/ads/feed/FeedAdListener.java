/*
 * Feed listener adding load, show and release callbacks to AdListener2.
 */
package app.ads.feed;

public interface FeedAdListener extends AdListener2 {
    void onLoad();
    void onShow();
    void onRelease();
}
