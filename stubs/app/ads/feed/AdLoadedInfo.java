// Stand-in for the juhe aggregator SDK: what a loaded ad is handed back as.
package app.ads.feed;

public interface AdLoadedInfo {
}
