// Stand-in for the juhe aggregator SDK: what a loaded ad is handed back as, with its eCPM level
// (none for the stand-in's ads).
package app.ads.feed;

public interface AdLoadedInfo {
    default String getECPMLevel() {
        return null;
    }
}
