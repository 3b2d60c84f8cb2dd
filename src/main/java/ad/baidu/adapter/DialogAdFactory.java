/*
 * Supplies a new DialogAdLoader each time the mediation layer asks for a render task, so no loader
 * state is shared between renders.
 */
package ad.baidu.adapter;

import ad.sdk.callback.AdRenderTask;
import ad.sdk.callback.AdTaskFactory;

public class DialogAdFactory implements AdTaskFactory {

    @Override
    public AdRenderTask createTask() {
        return new DialogAdLoader();
    }
}
