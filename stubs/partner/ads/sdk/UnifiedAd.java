// Stand-in for the partner ad SDK (partner.ads.sdk): a unified (self-rendered) ad.
package partner.ads.sdk;

import java.util.List;

public interface UnifiedAd {
    List<AdImage> getImageList();
}
