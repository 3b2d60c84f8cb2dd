package ad.sdk.callback;

import ad.mediation.request.AdException;
import ad.mediation.request.AdType;

/**
 * Reports the end of an ad load, passing an AdException when loaded and an AdType when failed.
 */
public interface AdLoadListener {
    void onAdLoaded(AdException adException);

    void onAdFailed(AdType adType);
}
