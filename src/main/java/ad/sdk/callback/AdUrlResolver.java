package ad.sdk.callback;

/**
 * Turns an ad URL into its resolved form, optionally with one extra parameter.
 */
public interface AdUrlResolver {

    String resolveUrlWith(String url, String param);

    String resolveUrl(String url);
}
