/*
 * Declares a cache of ad items that expose a source and slot id, filled singly, by key or slot, or
 * as whole soft-reference stacks.
 */
package ad.sdk.callback;

import java.lang.ref.SoftReference;
import java.util.Stack;

public interface AdCache<T extends AdInfoProvider> {

    void clear();

    boolean isEmpty();

    T get();

    void push(T data);

    void add(Object data);

    void store(Object id, String slotId);

    void put(String key, Object ads);

    void saveStack(String key, Stack<SoftReference<T>> ads);
}
