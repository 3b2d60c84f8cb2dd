package ads.union.sdk.core.mediation.config;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the slot configs fetched from the ad config service, keyed by slot id. Each load parses a
 * fresh SdkInfo, since loaders trim its source lists.
 */
public class SdkInfoLoader {

    private static final Map<String, String> CONFIGS = new ConcurrentHashMap<>();

    /** Stores the config the ad config service answered for a slot. */
    public static void update(String slotId, String json) {
        if (slotId == null) return;
        if (json == null) {
            CONFIGS.remove(slotId);
        } else {
            CONFIGS.put(slotId, json);
        }
    }

    /** The slot's current config, or prev when none is known or it cannot be read. */
    public static SdkInfo loadInfo(String slotId, String slotType, SdkInfo prev) {
        String json = slotId == null ? null : CONFIGS.get(slotId);
        if (json == null) return prev;
        try {
            return SdkInfo.fromJson(slotType, new JSONObject(json));
        } catch (Exception e) {
            return prev;
        }
    }
}
