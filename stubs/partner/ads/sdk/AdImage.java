// Stand-in for the partner ad SDK (partner.ads.sdk): an ad image.
package partner.ads.sdk;

public class AdImage {
    private final String url;

    public AdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
