// Stand-in for the juhe aggregator SDK: the host of the SDK's plugin, which names the plugin config.
package app.ads.sdk.feed;

public interface AdHost {
    String getPluginConfig();
}
