// Stand-in for the juhe aggregator SDK: the display options a feed ad's gate is asked about.
package app.ads.feed;

public class AdShowConfig {
}
