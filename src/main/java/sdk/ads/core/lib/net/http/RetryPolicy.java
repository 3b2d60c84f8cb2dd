package sdk.ads.core.lib.net.http;

/**
 * How long one attempt of a {@link Request} may take.
 */
public interface RetryPolicy {

    /**
     * Connect and read timeout, in milliseconds.
     */
    int getTimeout();
}
