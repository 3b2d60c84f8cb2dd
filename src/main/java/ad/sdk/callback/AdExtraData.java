package ad.sdk.callback;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ad.sdk.task.AdConfig;

/**
 * Exposes an ad's extra payload as a settable JSON object, string parameters, event configs and a
 * timestamp.
 */
public interface AdExtraData {
    void setJson(JSONObject json);
    JSONObject getJson();

    Map<String, String> getParams();

    List<AdConfig> getEvents();

    long getTimestamp();
}
