package ad.sdk.callback;

import java.util.List;

import ad.mediation.request.AdError;

/**
 * Delivers a whole batch of loaded items as one list, or an AdError.
 */
public interface AdLoadResultCallback<T> {
    void onLoaded(List<T> list);

    void onError(AdError adError);
}
