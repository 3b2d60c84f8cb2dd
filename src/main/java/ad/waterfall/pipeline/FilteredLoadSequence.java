/*
 * Runs the waterfall in parallel mode with per-slot gating from AdPoolUtil. A slot's error can
 * trigger an early pick, and a single-use success can show, only when AdPoolUtil's check passes
 * and the shared ready flag is set. Until ready is set, a cached container met on a group-leading
 * slot is discarded instead of shown.
 */
package ad.waterfall.pipeline;

import android.app.Activity;
import android.widget.FrameLayout;

import ad.mediation.request.AdConfig;
import sdk.ads.lib.core.mediation.slot.SlotConfig;
import ad.mediation.request.AdContainer;
import ad.mediation.request.AdRequestInfo;
import ad.mediation.request.AdTiming;
import ad.sdk.callback.AdRenderTask;
import ad.sdk.callback.AdTemplateCallback;
import app.sdk.ad.core.ui.view.LayerPool;
import ad.sdk.core.registry.state.SharedState;
import ads.util.AdPoolUtil;

import java.util.List;
import java.util.TreeSet;

public class FilteredLoadSequence extends LoadSequence {

    public FilteredLoadSequence(TreeSet<AdContainer> candidates, String placementId, Activity activity, String unitId, List<SlotConfig> items, AdConfig config, long timeoutMillis, LayerPool layoutProvider, AdTemplateCallback listener, SharedState state, int groupSize) {
        super(candidates, placementId, activity, unitId, items, config, timeoutMillis, layoutProvider, listener, state, groupSize);
    }

    /**
     * Same callback as the base class with both gates overridden; the anonymous subclass captures
     * state and pool from the parameters.
     */
    @Override
    public SequenceCallback createCallback(AdRequestInfo requestInfo,
                                           AdRenderTask renderTask,
                                           AdTiming timestamps,
                                           TreeSet<AdContainer> pool,
                                           FrameLayout container,
                                           int total,
                                           int itemIndex,
                                           SharedState state,
                                           AdTemplateCallback listener) {

        return new SequenceCallback(requestInfo, renderTask, timestamps, pool,
                container, total, itemIndex, state, listener) {

            @Override
            public boolean isBlocked(int index) {
                // Lets a failed slot trigger a pick before all slots report, but only when
                // checkBlocked agrees and the state is ready.
                return AdPoolUtil.checkBlocked(index, state, pool) && state.ready.get();
            }

            @Override
            public boolean isAllowed(int index) {
                // Consulted only for single-use containers; other containers show regardless of
                // this check.
                return AdPoolUtil.checkAllowed(index, state, pool) && state.ready.get();
            }
        };
    }

    @Override
    public boolean isParallel() {
        return true;
    }
}
