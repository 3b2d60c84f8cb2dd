package app.model;

import ad.mediation.sdk.core.platform.request.NativeAdBase;
import ad.sdk.callback.AdInfoHolder;

/**
 * A Kuaishou ad whose app download KsDownloadListeners follows: downloading is true while
 * progress arrives and false once it finished or failed.
 */
public abstract class KsMaterial extends NativeAdBase {

    public volatile boolean downloading;

    public KsMaterial(AdInfoHolder source) {
        super(source);
    }
}
