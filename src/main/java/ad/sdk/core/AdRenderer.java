package ad.sdk.core;

import android.app.Activity;
import android.view.ViewGroup;

import ad.mediation.request.AdConfig;
import ad.sdk.callback.AdDisplayCallback;

/**
 * Draws a loaded ad into the container and reports the outcome through the display callback.
 */
public interface AdRenderer {

    void renderAd(Activity activity, ViewGroup viewGroup, AdConfig adConfig, AdDisplayCallback adDisplayCallback);
}
