/*
 * Runs the waterfall with LoadSequence's default behaviour unchanged: serial mode, no early pick
 * after an error, and the first attach to claim state.done shows its container. The constructor
 * only forwards its arguments.
 */
package ad.waterfall.pipeline;

import android.app.Activity;

import ad.mediation.request.AdConfig;
import sdk.ads.lib.core.mediation.slot.SlotConfig;
import ad.mediation.request.AdContainer;
import ad.sdk.callback.AdTemplateCallback;
import app.sdk.ad.core.ui.view.LayerPool;
import ad.sdk.core.registry.state.SharedState;

import java.util.List;
import java.util.TreeSet;

/**
 * 默认的瀑布流请求
 */
public class DefaultLoadSequence extends LoadSequence {

    public DefaultLoadSequence(TreeSet<AdContainer> candidates, String placementId, Activity activity, String unitId, List<SlotConfig> items, AdConfig config, long timeoutMillis, LayerPool layoutProvider, AdTemplateCallback listener, SharedState state, int groupSize) {
        super(candidates, placementId, activity, unitId, items, config, timeoutMillis, layoutProvider, listener, state, groupSize);
    }
}
