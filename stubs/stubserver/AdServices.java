/*
 * Stand-in for the ad services the ad SDK talks to, which cannot be had; served by AppServer:
 *   GET/POST {base}adlink[-test]/{appId}/url.json   the link service: the url table (LinkConfig's
 *            keys pos, newpos, front, source, advctrl, dsp, sdkreq, sdkret, sdkshow, sdkclk, sdkrpt,
 *            dsptags, hispos, applist, advextlog, advext, sdktrigger, sdkfinalplay, installtime,
 *            sdkvie), each pointing back at this server under {base}adsvc/{key}
 *   POST     .../adv.data, .../adv.config, {base}adsvc/advctrl   the ad config service: the slot
 *            config of the slot asked for (param "slotid", else "pgtype" or "adtype"), as set by
 *            setSlot: {"code":0,"msg":"","data":{"slotid":..,"timeout":..,"primary":[..],"second":[..]}}
 *            with sources {"source":"baidusdk","appid":..,"posid":..} and any further fields given
 *            (status, limit, fallback ...); an unknown slot has no sources
 *   POST     {base}adsvc/installtime, .../apppubliclogs/sdkgettime   the install-time report: the time
 *            (in seconds) this service first saw the device (its muid, imei and deviceid as sent),
 *            {"status":"0","installtime":..}
 *   POST     any other {base}adsvc/{key}, .../apppubliclogs/*, .../exterlog   the report service
 * Every request is recorded with its parameters (requests(kind)); other answers are {"code":0,...}.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class AdServices {

    static final String[] LINK_KEYS = {"pos", "newpos", "front", "source", "advctrl", "dsp", "sdkreq",
            "sdkret", "sdkshow", "sdkclk", "sdkrpt", "dsptags", "hispos", "applist", "advextlog", "advext",
            "sdktrigger", "sdkfinalplay", "installtime", "sdkvie"};

    private final Supplier<String> baseUrl;
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    private final Map<String, Map<String, Object>> slots = new HashMap<>();
    private final Map<String, Long> firstSeen = new HashMap<>();

    AdServices(Supplier<String> baseUrl) {
        this.baseUrl = baseUrl;
    }

    boolean handles(String path) {
        return path.endsWith("/url.json") || path.contains("/adsvc/") || path.endsWith("/adv.data")
                || path.endsWith("/adv.config") || path.contains("/apppubliclogs/") || path.endsWith("/exterlog");
    }

    /** Sets the slot config served for slotId: timeout in ms, and sources as source/appid/posid triples. */
    public synchronized void setSlot(String slotId, int timeoutMs, List<Map<String, Object>> primary,
            List<Map<String, Object>> second) {
        slots.put(slotId, Json.obj("slotid", slotId, "timeout", timeoutMs,
                "primary", new ArrayList<>(primary), "second", new ArrayList<>(second)));
    }

    /** setSlot with further slot-config fields as given, e.g. "status", "limit" or "fallback" (a list of sources). */
    public synchronized void setSlot(String slotId, int timeoutMs, List<Map<String, Object>> primary,
            List<Map<String, Object>> second, Map<String, Object> fields) {
        setSlot(slotId, timeoutMs, primary, second);
        slots.get(slotId).putAll(fields);
    }

    /** One source entry for setSlot. */
    public static Map<String, Object> source(String sdk, String appId, String posId) {
        return Json.obj("source", sdk, "appid", appId, "posid", posId);
    }

    /** The parameters of each request of one kind: "link", "config" or "report:{key}", oldest first. */
    public synchronized List<Map<String, String>> requests(String kind) {
        List<Map<String, String>> l = requests.get(kind);
        return l == null ? Collections.emptyList() : new ArrayList<>(l);
    }

    synchronized Object handle(String path, Map<String, String> params) {
        if (path.endsWith("/url.json")) {
            String[] parts = path.split("/");
            Map<String, String> p = new LinkedHashMap<>(params);
            p.put("appid", parts.length >= 2 ? parts[parts.length - 2] : "");
            record("link", p);
            Map<String, Object> table = new LinkedHashMap<>();
            for (String key : LINK_KEYS) {
                table.put(key, baseUrl.get() + "adsvc/" + key);
            }
            return table;
        }
        if (path.endsWith("/adv.data") || path.endsWith("/adv.config") || path.endsWith("/adsvc/advctrl")) {
            record("config", params);
            String slot = params.getOrDefault("slotid", params.getOrDefault("pgtype", params.get("adtype")));
            Map<String, Object> config = slot == null ? null : slots.get(slot);
            if (config == null) {
                config = Json.obj("slotid", slot, "timeout", 0, "primary", List.of(), "second", List.of());
            }
            return Json.obj("code", 0, "msg", "", "data", config);
        }
        String key = path.substring(path.lastIndexOf('/') + 1);
        record("report:" + key, params);
        if (key.equals("installtime") || key.equals("sdkgettime")) {
            // the encoding is deterministic, so the values as sent tell one device from another
            String device = params.get("muid") + "|" + params.get("imei") + "|" + params.get("deviceid");
            long seconds = firstSeen.computeIfAbsent(device, d -> System.currentTimeMillis() / 1000);
            return Json.obj("status", "0", "installtime", String.valueOf(seconds));
        }
        return Json.obj("code", 0, "msg", "");
    }

    private void record(String kind, Map<String, String> params) {
        requests.computeIfAbsent(kind, k -> new ArrayList<>()).add(new LinkedHashMap<>(params));
    }
}
