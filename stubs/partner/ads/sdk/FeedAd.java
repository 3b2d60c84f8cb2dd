// Stand-in for the partner ad SDK (partner.ads.sdk): a feed ad.
package partner.ads.sdk;

import java.util.List;

public interface FeedAd {
    List<AdImage> getImageList();
}
