package ad.sdk.callback;

/**
 * Gives an ad's source and slot id; AdCache and AdLoader items must implement it.
 */
public interface AdInfoProvider {

    String getAdSource();

    String getSlotId();
}
