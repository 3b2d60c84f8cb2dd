/*
 * Holds the loaded ads of a slot in a LinkedList: add appends, push puts one at the head, and get
 * takes from the head. get skips AdItems that are expired or already exposed. Every method locks
 * the queue, so loaders and readers can share it.
 */
package ad.mediation.request;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import ad.sdk.callback.AdCache;
import ad.sdk.callback.AdInfoProvider;

/**
 * Loaded ads of one slot, oldest first. Expired and shown ads are dropped on the way out.
 */
public class BaseQueue<T extends AdInfoProvider> implements AdCache<T> {

    protected final LinkedList<T> items = new LinkedList<>();
    private final Map<String, Object> byScene = new HashMap<>();
    private final Map<String, Stack<SoftReference<T>>> stacks = new HashMap<>();

    public synchronized void add(T item) {
        if (item != null) items.add(item);
    }

    @Override
    public synchronized void add(Object data) {
        // Lists are flattened one element at a time; anything that is neither a list nor an
        // AdInfoProvider is dropped.
        if (data instanceof List) {
            for (Object o : (List<?>) data) add(o);
        } else if (data instanceof AdInfoProvider) {
            add((T) data);
        }
    }

    @Override
    public synchronized void clear() {
        Iterator<T> it = items.iterator();
        while (it.hasNext()) {
            T item = it.next();
            // Only expired AdItems go here; exposed ones and other types stay until get.
            if (item instanceof AdItem && ((AdItem) item).isExpired()) it.remove();
        }
    }

    @Override
    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public synchronized T get() {
        while (!items.isEmpty()) {
            // Skipped items are removed for good: for example, [expired A, B] returns B and leaves
            // the queue empty.
            T item = items.removeFirst();
            if (!(item instanceof AdItem)
                    || !((AdItem) item).isExpired() && !((AdItem) item).hasExposed()) return item;
        }
        return null;
    }

    @Override
    public synchronized void push(T data) {
        if (data != null) items.addFirst(data);
    }

    @Override
    public synchronized void store(Object id, String slotId) {
        byScene.put(slotId, id);
    }

    @Override
    public synchronized void put(String key, Object ads) {
        // The key is ignored; the ads go through add.
        add(ads);
    }

    @Override
    public synchronized void saveStack(String key, Stack<SoftReference<T>> ads) {
        stacks.put(key, ads);
    }
}
