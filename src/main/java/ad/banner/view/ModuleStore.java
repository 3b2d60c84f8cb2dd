package ad.banner.view;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK core's store of reported modules. get finds a module by name, else a value by key inside
 * the reported modules.
 */
public class ModuleStore {
    private final Map<String, JSONObject> modules = new HashMap<>();

    public synchronized void report(String name, JSONObject module) {
        modules.put(name, module);
    }

    public synchronized Object get(String key) {
        if (modules.containsKey(key)) {
            return modules.get(key);
        }
        for (JSONObject module : modules.values()) {
            if (module != null && module.has(key)) {
                return module.opt(key);
            }
        }
        return null;
    }
}
