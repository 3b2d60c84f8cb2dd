package ad.sdk.callback;

import ad.mediation.request.AdError;

/**
 * Gets a loaded item through accept, which answers with a boolean, or receives an AdError.
 */
public interface AdLoadCallback<T> {
    boolean accept(T item);

    void onError(AdError adError);
}
