/*
 * Supplies a fresh VideoAdLoader on each createTask call, so no two tasks share cancel state.
 */
package ad.provider.video;

import ad.sdk.callback.AdRenderTask;
import ad.sdk.callback.AdTaskFactory;

public class VideoAdLoaderFactory implements AdTaskFactory {

    @Override
    public AdRenderTask createTask() {
        return new VideoAdLoader();
    }

}
