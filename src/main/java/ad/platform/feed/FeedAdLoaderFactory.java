/*
 * Supplies a new FeedAdLoader for each render task requested, so no loader state is shared.
 */
package ad.platform.feed;

import ad.sdk.callback.AdRenderTask;
import ad.sdk.callback.AdTaskFactory;

public class FeedAdLoaderFactory implements AdTaskFactory {

    @Override
    public AdRenderTask createTask() {
        return new FeedAdLoader();
    }
}
