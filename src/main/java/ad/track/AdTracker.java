package ad.track;

/**
 * Tracking links of a native ad.
 */
public interface AdTracker {
}
