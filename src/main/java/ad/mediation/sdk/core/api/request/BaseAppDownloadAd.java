package ad.mediation.sdk.core.api.request;

import ad.mediation.request.AdTemplateInfo;
import ad.sdk.callback.AdInfoHolder;

/**
 * A native ad for an app download, listed as a template entry.
 */
public abstract class BaseAppDownloadAd extends BaseNativeAd implements AdTemplateInfo {

    public BaseAppDownloadAd(AdInfoHolder source) {
        super(source);
    }
}
