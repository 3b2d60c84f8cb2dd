package ad.sdk.callback;

import android.content.Context;

import ad.mediation.request.AdRequestInfo;

/**
 * Starts a load for one request in a context and reports the resulting list through
 * AdLoadResultCallback.
 */
public interface AdLoaderFactory<T> {
    void load(Context context, AdRequestInfo adRequestInfo, AdLoadResultCallback<T> callback);
}
