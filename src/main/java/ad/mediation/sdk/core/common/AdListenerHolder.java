package ad.mediation.sdk.core.common;

import java.lang.ref.WeakReference;

/**
 * Holds a listener weakly, so a registered listener does not keep its owner alive. Two holders
 * are equal when they hold the same listener; get() returns null once it has been collected.
 */
public class AdListenerHolder<T> {

    private final WeakReference<T> ref;
    private final int hash;

    public AdListenerHolder(T listener) {
        this.ref = new WeakReference<>(listener);
        this.hash = System.identityHashCode(listener);
    }

    public T get() {
        return ref.get();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdListenerHolder)) {
            return false;
        }
        Object mine = ref.get();
        return mine != null && mine == ((AdListenerHolder<?>) o).get();
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
