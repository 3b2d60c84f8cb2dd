package app.sdk.config.locator;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide registry of the SDK services, keyed by their interface. A later register of the
 * same type replaces the earlier one. Looking up a type that was never registered throws.
 */
public final class ServiceLocator {

    private static final ConcurrentHashMap<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static <T> void register(Class<T> type, T service) {
        if (service == null) {
            // Nothing to provide: the type reads as not registered again.
            SERVICES.remove(type);
            return;
        }
        SERVICES.put(type, service);
    }

    public static <T> T locate(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            throw new IllegalStateException("no service registered for " + type.getName());
        }
        return type.cast(service);
    }

    public static <T> T get(Class<T> type) {
        return locate(type);
    }
}
