// Stand-in for the partner ad SDK (partner.ads.sdk): an ad's material, built from the request's slot id.
package partner.ads.sdk.model;

import java.util.ArrayList;
import java.util.List;

import partner.ads.sdk.AdImage;
import partner.ads.sdk.AdSlot;
import partner.ads.sdk.AdStyle;

public class AdInfo {
    private final String title;
    private final String desc;

    public AdInfo(AdSlot slot) {
        this.title = "Ad " + slot.posId;
        this.desc = "Ad for slot " + slot.posId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<AdImage> getImageList() {
        return new ArrayList<>();
    }

    public String getIconUrl() {
        return null;
    }

    public String getClickUrl() {
        return null;
    }

    public String getLandingUrl() {
        return null;
    }

    public boolean isDownloadAd() {
        return false;
    }

    public String getDownloadUrl() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public String getPackageName() {
        return null;
    }

    public String getVideoUrl() {
        return null;
    }

    public AdStyle getAdStyle() {
        return AdStyle.IMAGE;
    }
}
