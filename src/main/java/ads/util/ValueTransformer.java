/*
 * Declares a single mapping from one int to another.
 */
package ads.util;

public interface ValueTransformer {
    int transform(int value);
}
