/*
 * Declares a single on/off check for some feature.
 */
package ads.util;

public interface FeatureToggle {
    boolean isEnabled();
}
