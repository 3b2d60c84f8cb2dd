package ad.sdk.callback;

/**
 * Maps an integer ad type to the AdLoaderFactory that loads it.
 */
public interface AdLoaderRegistry {

    <T> AdLoaderFactory<T> getLoader(int type);

    void setLoader(int adType, AdLoaderFactory factory);
}
