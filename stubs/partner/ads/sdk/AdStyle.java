// Stand-in for the partner ad SDK (partner.ads.sdk): an ad's creative style.
package partner.ads.sdk;

public enum AdStyle {
    IMAGE, VIDEO
}
