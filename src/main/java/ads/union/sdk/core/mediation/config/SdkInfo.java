/*
 * Parses one slot's cloud config from JSON into a read-only holder. fromJson fills every field
 * with a default when its key is missing, and the source arrays are turned into SlotConfig lists
 * through parse.
 */
package ads.union.sdk.core.mediation.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import sdk.ads.lib.core.mediation.slot.SlotConfig;

/**
 * The cloud config of one ad slot: its sources (primary waterfall and bidding), its limits and
 * timeouts, and an optional fallback list tried when the waterfall fails.
 */
public class SdkInfo {
    private boolean enabled;
    private String traceId;
    private int limit;
    private long timeout;
    private int batchSize;
    private int flag;
    private List<SlotConfig> primaryList;
    private List<SlotConfig> secondList;
    private List<SlotConfig> fallback;

    public static SdkInfo fromJson(String slotType, JSONObject json) {
        SdkInfo info = new SdkInfo();
        // A missing status counts as 1, so a slot is enabled unless the config disables it.
        info.enabled = json.optInt("status", 1) == 1;
        info.traceId = json.optString("traceid");
        // Without a limit the cap is Integer.MAX_VALUE, in effect no cap.
        info.limit = json.optInt("limit", Integer.MAX_VALUE);
        info.timeout = json.optLong("timeout", 5000);
        // Clamped to at least 1, e.g. a batchsize of 0 or -3 becomes 1.
        info.batchSize = Math.max(1, json.optInt("batchsize", 1));
        info.flag = json.optInt("flag");
        info.primaryList = parse(slotType, json.optJSONArray("primary"));
        info.secondList = parse(slotType, json.optJSONArray("second"));
        JSONArray fb = json.optJSONArray("fallback");
        // An absent fallback stays null, while an empty array gives an empty list, so callers can
        // tell no fallback from an empty one.
        info.fallback = fb == null ? null : parse(slotType, fb);
        return info;
    }

    private static List<SlotConfig> parse(String slotType, JSONArray array) {
        List<SlotConfig> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped instead of failing the parse.
            if (item != null) list.add(SlotConfig.fromJson(slotType, item));
        }
        return list;
    }

    public boolean isValid() {
        // Only the status flag is checked, not whether any source lists are present.
        return enabled;
    }

    public List<SlotConfig> getFallback() {
        return fallback;
    }

    public String getTraceId() {
        return traceId;
    }

    /** 激励视频每日上限 */
    public int getLimit() {
        return limit;
    }

    /**
     * Returns the stored list itself, so a change made by the caller also changes this config.
     */
    public List<SlotConfig> getPrimaryList() {
        return primaryList;
    }

    public List<SlotConfig> getSecondList() {
        return secondList;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public int getFlag() {
        return flag;
    }
}
