package ad.mediation.request;

import ad.sdk.callback.AdInfoProvider;

/**
 * The plain ad queue of a slot, not bound to any activity.
 */
public class DirectQueue<T extends AdInfoProvider> extends BaseQueue<T> {
}
