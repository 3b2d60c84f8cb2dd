/*
 * Checks whether an ad may show for a config and is available.
 */
package app.ads.feed;

public interface AdGate {
    boolean shouldShow(AdShowConfig adShowConfig);

    boolean isAvailable();
}
