// Stand-in for the juhe aggregator SDK: result of caching a feed ad's video.
package app.ads.feed;

public interface VideoCacheCallback {
    void onCacheSuccess();

    void onCacheError(AdErrorInfo error);
}
