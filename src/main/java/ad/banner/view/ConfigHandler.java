package ad.banner.view;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the SDK config JSON and the modules pushed after the SDK has loaded.
 */
public class ConfigHandler {
    private JSONObject config;
    private final Map<String, JSONObject> modules = new HashMap<>();

    public synchronized void setConfig(JSONObject config) {
        this.config = config;
    }

    public synchronized JSONObject getConfig() {
        return config;
    }

    public synchronized void putModule(String name, JSONObject module) {
        modules.put(name, module);
    }

    public synchronized JSONObject getModule(String name) {
        return modules.get(name);
    }
}
