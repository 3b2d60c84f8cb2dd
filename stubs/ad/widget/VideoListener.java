// Stand-in for the juhe aggregator SDK: the video events of a feed ad (the events are those of
// app.ads.sdk.feed.widget.AdContainer, which startVideoWithSettings takes).
package ad.widget;

import app.ads.sdk.feed.widget.AdContainer;

public interface VideoListener extends AdContainer {
}
