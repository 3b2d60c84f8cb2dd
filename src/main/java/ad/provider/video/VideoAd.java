/*
 * A non-clickable AdContainer that VideoAdLoader creates when a video ad shows; bindListener
 * ignores download listeners.
 */
package ad.provider.video;

import ad.sdk.callback.AdInfoHolder;
import ad.sdk.callback.DownloadCallback;
import ad.mediation.request.AdContainer;

public class VideoAd extends AdContainer {

    public VideoAd(AdInfoHolder adInfo) {
        super(adInfo);
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public void bindListener(DownloadCallback listener) {

    }
}
