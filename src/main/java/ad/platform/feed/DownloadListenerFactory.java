package ad.platform.feed;

import ad.mediation.request.AdContainer;
import partner.ads.sdk.download.AppDownloadListener;

/**
 * 下载监听器工厂: the partner SDK's download listener for one ad. The SDK's listener carries no
 * download events, so the ad's own download state is left as it is.
 */
public class DownloadListenerFactory {

    public static AppDownloadListener create(final AdContainer container) {
        return new AppDownloadListener() {
        };
    }
}
