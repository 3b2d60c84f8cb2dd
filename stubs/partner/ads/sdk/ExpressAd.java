// Stand-in for the partner ad SDK (partner.ads.sdk): an express (SDK-rendered) ad.
package partner.ads.sdk;

public interface ExpressAd {
}
