package ad.mediation.sdk.core.platform.request;

import ad.mediation.request.RewardAdBase;
import ad.sdk.callback.AdInfoHolder;

/**
 * A loaded reward video of the provider adapters: RewardAdBase under the names they use.
 */
public abstract class AdSlot extends RewardAdBase {

    public AdSlot(AdInfoHolder source) {
        super(source);
    }

    public abstract boolean isBidding();

    /** Marks the start of a show: the reward is showing until its activity is gone. */
    protected void resetState() {
        beforeShow();
    }
}
