package app.model;

import com.kwad.sdk.api.KsDrawAd;

import ad.sdk.callback.AdInfoHolder;

/**
 * The info of a Kuaishou draw ad. The SDK ad exposes no texts or urls; it renders its own view.
 */
public final class KsAdInfoConverter {

    private KsAdInfoConverter() {
    }

    public static AdInfoHolder convert(KsDrawAd drawAd) {
        return new AdInfo();
    }
}
