package sdk.track.data.config;

/**
 * Per-ad load settings an adapter may hand out; none are defined by default.
 */
public class LoadConfig {
}
