/*
 * Maps package names to task factories in a HashMap; registering a package again replaces its
 * earlier factory, and an unregistered package yields null.
 */
package ad.mediation.request;

import java.util.HashMap;
import java.util.Map;

import ad.sdk.callback.AdTaskFactory;
import ad.sdk.callback.AdTaskRegistry;

/**
 * 广告任务工厂注册表
 *
 */
public class AdTaskRegistryImpl implements AdTaskRegistry {
    private final Map<String, AdTaskFactory> factories = new HashMap<>();

    @Override
    public AdTaskFactory getTaskFactory(String pkg) {
        return factories.get(pkg);
    }

    @Override
    public void registerTaskFactory(String pkg, AdTaskFactory factory) {
        factories.put(pkg, factory);
    }
}
