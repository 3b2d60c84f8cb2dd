package ads.union.sdk.core.mediation.config;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import adlink.config.EndpointProvider;
import app.sdk.config.AdSdk;
import app.sdk.config.AppConfig;
import app.sdk.config.locator.ServiceLocator;
import sdk.ads.core.lib.net.http.Request;
import sdk.ads.core.lib.net.http.RequestQueue;
import sdk.ads.core.lib.net.http.Response;
import sdk.ads.core.lib.net.toolbox.StringRequest;

/**
 * Holds the slot configs fetched from the ad config service, keyed by slot id. Each load parses a
 * fresh SdkInfo, since loaders trim its source lists.
 */
public class SdkInfoLoader {

    private static final Map<String, String> CONFIGS = new ConcurrentHashMap<>();

    /** Slots the ad config service answered: the answer is stored, or its failure is being told. */
    private static final Set<String> FETCHED = ConcurrentHashMap.newKeySet();

    /** Slots whose answer is awaited, with the further runs that wait for it. */
    private static final Map<String, List<Runnable>> WAITING = new ConcurrentHashMap<>();

    /** Stores the config the ad config service answered for a slot. */
    public static void update(String slotId, String json) {
        if (slotId == null) return;
        if (json == null) {
            CONFIGS.remove(slotId);
            FETCHED.remove(slotId);
            WAITING.remove(slotId);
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

    /** Whether the ad config service answered for the slot (answer stored, or its failure being told). */
    public static boolean isFetched(String slotId) {
        return slotId != null && FETCHED.contains(slotId);
    }

    /**
     * Asks the ad config service (the link table's ad data url) for the slot's config and stores
     * the "data" of a {"code":0,"data":{...}} answer. done runs on the main thread either way; a
     * failed slot may be asked again after it. While the slot's answer is awaited, done waits for it.
     */
    public static void fetch(final String slotId, String slotType, final Runnable done) {
        List<Runnable> waiting;
        synchronized (WAITING) {
            waiting = WAITING.putIfAbsent(slotId, new ArrayList<>());
            if (waiting != null) {
                waiting.add(done);
            }
        }
        if (waiting != null) {
            return;
        }
        try {
            Context context = AdSdk.getInstance().getContext();
            String url = ServiceLocator.get(EndpointProvider.class).adDataUrl(context);
            Map<String, String> params = new HashMap<>();
            params.put("slotid", slotId);
            params.put("adtype", slotType);
            params.put("appid", ServiceLocator.get(AppConfig.class).getId());
            RequestQueue.getInstance(context).add(new StringRequest(Request.POST, url, params,
                    new Response.ResponseCallback<String>() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            boolean stored = false;
                            try {
                                JSONObject json = new JSONObject(response.result);
                                JSONObject data = json.optJSONObject("data");
                                if (json.optInt("code", -1) == 0 && data != null) {
                                    CONFIGS.put(slotId, data.toString());
                                    stored = true;
                                }
                            } catch (Exception ignored) {
                            }
                            finish(slotId, stored, done);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            finish(slotId, false, done);
                        }
                    }));
        } catch (RuntimeException e) {
            // no context or no link table yet
            finish(slotId, false, done);
        }
    }

    private static void finish(String slotId, boolean stored, Runnable done) {
        FETCHED.add(slotId);
        List<Runnable> waiting;
        synchronized (WAITING) {
            waiting = WAITING.remove(slotId);
        }
        if (done != null) {
            done.run();
        }
        if (waiting != null) {
            for (Runnable run : waiting) run.run();
        }
        if (!stored) {
            FETCHED.remove(slotId);
        }
    }
}
