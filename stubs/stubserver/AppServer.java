/*
 * Stand-in for the app's own servers, which cannot be had: one small replacement server on the
 * plain JDK HTTP server, in memory, for every host the app calls. Point each of the app's hosts at
 * baseUrl(); one server answers them all:
 *   POST {base}?service=App.User.* / App.Tools.* / App.Active.*  the `domain:native` API (Accounts)
 *   POST {base}?service=App.SpotV2.GetSpotCate / GetSpotByArea    the `domain:map` API (spots.json)
 *   GET  {base}spots/{areaId}-{n}.html, spots/thumbnail.png       a spot's page (from its entry) and the
 *                                                                  spots' placeholder thumbnail
 *   POST {base}app-control/polling.config                         the `domain:control` poll (bare ControlBean)
 *   GET  {base}almanac?date=yyyy-MM-dd                            the calendar host (Almanac, almanac.json)
 *   {base}.../url.json, adv.data, adsvc/*, apppubliclogs/*     the ad services (AdServices)
 *   GET  {base}sns/oauth2/access_token, sns/oauth2/refresh_token, sns/userinfo, sns/auth
 *                                                                  the WeChat OAuth endpoints
 * Native and map answers are {"ret":200,"msg":"","data":{"code":0,"msg":"","data":...}}; a business
 * failure has data.code != 0, an unknown or expired token gets {"ret":406,...} with HTTP 200.
 * Start: java -cp target/classes stubserver.AppServer [port]   (0 or none = a free port)
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppServer {
    private final HttpServer http;
    private final ExecutorService executor;
    private final Accounts accounts = new Accounts();
    private final Almanac almanac = new Almanac();
    private final Map<String, Object> spots;
    private final Map<String, Object> control;
    private final AtomicInteger controlPolls = new AtomicInteger();
    private final Map<String, List<String>> calls = new HashMap<>();
    private final Wx wx = new Wx();
    private final AdServices ads = new AdServices(this::baseUrl);

    private AppServer(HttpServer http, ExecutorService executor) {
        this.http = http;
        this.executor = executor;
        spots = readJson("spots.json");
        control = Json.obj(
                "app_audit", Json.obj("onoff", "false"),
                "polling_time", "",
                "screen_ad", List.of(Json.obj("make_start_days", "0", "day_show_times", "10",
                        "open_inerval", "180", "day_launch_times", "0")),
                "ad_boot", List.of(Json.obj("make_start_days", "0", "day_show_times", "10",
                        "open_inerval", "180", "day_launch_times", "0")),
                "top_circle_red", List.of(Json.obj("circle_duration", "20",
                        "no_sure_times", "3", "day_circle_times", String.valueOf(Accounts.CIRCLE_MAX_TIMES / 3))),
                "top_box", List.of(Json.obj("box_interval", "600", "box_down", "10",
                        "box_day_times", String.valueOf(Accounts.BOX_MAX_TIMES))));
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static AppServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        AppServer server = new AppServer(http, executor);
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the base URL for every host of the app. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- state, for the tests

    public Accounts accounts() {
        return accounts;
    }

    /** The ad services' stand-in (link table, slot configs, reports). */
    public AdServices ads() {
        return ads;
    }

    /** The live control config served by the poll; edit it to change what the next poll returns. */
    public Map<String, Object> control() {
        return control;
    }

    /** Sets app_audit.onoff of the control config ("false" lets the app leave review mode). */
    @SuppressWarnings("unchecked")
    public void setAuditOnoff(String onoff) {
        synchronized (control) {
            ((Map<String, Object>) control.get("app_audit")).put("onoff", onoff);
        }
    }

    public int controlPolls() {
        return controlPolls.get();
    }

    /** How many times a service (e.g. "App.User.GuestLogin") or path was called. */
    public synchronized int calls(String name) {
        List<String> l = calls.get(name);
        return l == null ? 0 : l.size();
    }

    /** Replaces the server clock (server time, token and code expiry, the day of the daily tasks). */
    public void setClock(Clock clock) {
        accounts.clock = clock;
    }

    /** A WeChat authorization code for a new WeChat user with this nickname, as the WeChat app would give. */
    public String wxCode(String nickname) {
        return wx.newCode(nickname);
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            parseForm(new String(body, StandardCharsets.UTF_8), params);
            String service = params.get("service");
            synchronized (this) {
                calls.computeIfAbsent(service != null ? service : path, k -> new ArrayList<>()).add(params.toString());
            }
            if (path.endsWith("app-control/polling.config")) {
                send(ex, 200, controlBean());
            } else if (path.contains("/sns/")) {
                send(ex, 200, wx.handle(path.substring(path.indexOf("/sns/")), params));
            } else if (path.startsWith("/spots/")) {
                spotFile(ex, path.substring(1));
            } else if (path.endsWith("/almanac")) {
                send(ex, 200, almanac(params.get("date")));
            } else if (ads.handles(path)) {
                send(ex, 200, ads.handle(path, params));
            } else if (service != null) {
                send(ex, 200, service(service, params));
            } else {
                send(ex, 404, Json.obj("ret", 404, "data", null, "msg", "not found: " + path));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, Json.obj("ret", 500, "data", null, "msg", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, Object json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Json.write(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, Object> ok(Object data) {
        return Json.obj("ret", 200, "data", Json.obj("code", 0, "msg", "", "data", data), "msg", "");
    }

    private Object service(String service, Map<String, String> params) {
        try {
            Object data = service.startsWith("App.SpotV2.") ? spots(service, params) : accounts.call(service, params);
            if (data == null) {
                return Json.obj("ret", 400, "data", null, "msg", "非法请求：接口服务" + service + "不存在");
            }
            return ok(data);
        } catch (Accounts.TokenException e) {
            return Json.obj("ret", 406, "data", null, "msg", e.getMessage());
        } catch (Accounts.Failure e) {
            return Json.obj("ret", 200, "data", Json.obj("code", e.code, "msg", e.getMessage(), "data", null), "msg", "");
        }
    }

    private Object controlBean() {
        controlPolls.incrementAndGet();
        synchronized (control) {
            control.put("polling_time", String.valueOf(accounts.now() / 1000));
            return Json.parse(Json.write(control));
        }
    }

    private Object almanac(String date) {
        LocalDate day;
        try {
            day = date == null || date.isEmpty() ? accounts.today() : LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            return Json.obj("code", 400, "msg", "日期格式应为yyyy-MM-dd", "data", null);
        }
        return Json.obj("code", 0, "msg", "success", "data", almanac.of(day));
    }

    // ---------------------------------------------------------------- map spots

    @SuppressWarnings("unchecked")
    private Object spots(String service, Map<String, String> params) {
        if (service.equals("App.SpotV2.GetSpotCate")) {
            String type = params.getOrDefault("areaType", "1");
            for (Object o : (List<Object>) spots.get("cates")) {
                Map<String, Object> cate = (Map<String, Object>) o;
                if (!type.equals(cate.get("areaType"))) continue;
                List<Object> tags = new ArrayList<>();
                for (Object t : (List<Object>) cate.get("tag")) {
                    Map<String, Object> tag = new LinkedHashMap<>((Map<String, Object>) t);
                    List<Object> areas = new ArrayList<>((List<Object>) tag.get("areas"));
                    areas.sort((a, b) -> Long.compare(weight(b), weight(a)));
                    tag.put("areas", areas);
                    tags.add(tag);
                }
                return Json.obj("reco", cate.get("reco"), "tag", tags);
            }
            return Json.obj("reco", List.of(), "tag", List.of());
        }
        if (service.equals("App.SpotV2.GetSpotByArea")) {
            boolean hotOnly = "1".equals(params.get("isHot")) || "true".equals(params.get("isHot"));
            List<Object> out = new ArrayList<>();
            Object list = ((Map<String, Object>) spots.get("spots")).get(params.getOrDefault("areaId", ""));
            if (list != null) {
                for (Object s : (List<Object>) list) {
                    if (hotOnly && !Boolean.TRUE.equals(((Map<String, Object>) s).get("isHot"))) continue;
                    // the page and thumbnail are this server's, under its base URL
                    Map<String, Object> spot = new LinkedHashMap<>((Map<String, Object>) s);
                    spot.put("url", baseUrl() + spot.get("url"));
                    spot.put("thumbnail", baseUrl() + spot.get("thumbnail"));
                    out.add(spot);
                }
            }
            out.sort((a, b) -> Long.compare(weight(b), weight(a)));
            return out;
        }
        return null;
    }

    /** A spot's page, made from its entry in spots.json, or the thumbnail; 404 for anything else. */
    @SuppressWarnings("unchecked")
    private void spotFile(HttpExchange ex, String file) throws IOException {
        if (file.equals("spots/thumbnail.png")) {
            try (InputStream in = AppServer.class.getResourceAsStream("thumbnail.png")) {
                send(ex, 200, "image/png", in.readAllBytes());
            }
            return;
        }
        for (Object list : ((Map<String, Object>) spots.get("spots")).values()) {
            for (Object o : (List<Object>) list) {
                Map<String, Object> s = (Map<String, Object>) o;
                if (!file.equals(s.get("url"))) continue;
                String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + s.get("title")
                        + "</title></head><body style=\"background:" + s.get("color") + ";color:#fff\"><h1>"
                        + s.get("title") + "</h1><p>" + s.get("subTitle") + "</p><p>" + s.get("prov") + " "
                        + s.get("level") + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(ex, 404, Json.obj("ret", 404, "data", null, "msg", "not found: " + file));
    }

    @SuppressWarnings("unchecked")
    private static long weight(Object item) {
        Object w = ((Map<String, Object>) item).get("weight");
        return w instanceof Number ? ((Number) w).longValue() : Accounts.parseInt(String.valueOf(w), 0);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> readJson(String name) {
        try (InputStream in = AppServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException(name + " is not on the classpath");
            return (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- WeChat OAuth

    /** The WeChat sign-in service: codes, access and refresh tokens, user info. */
    private final class Wx {
        private final SecureRandom random = new SecureRandom();
        private final Map<String, Map<String, Object>> codes = new HashMap<>();
        private final Map<String, Object[]> accessTokens = new HashMap<>(); // token -> user, expiry
        private final Map<String, Map<String, Object>> refreshTokens = new HashMap<>();
        private int users;

        private String hex(int n) {
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < n; k++) sb.append(Character.forDigit(random.nextInt(16), 16));
            return sb.toString();
        }

        synchronized String newCode(String nickname) {
            users++;
            Map<String, Object> user = Json.obj("openid", "o" + hex(27), "nickname", nickname, "sex", 0,
                    "province", "", "city", "", "country", "CN", "headimgurl", "", "privilege", List.of(),
                    "unionid", "u" + hex(27));
            String code = hex(32);
            codes.put(code, user);
            return code;
        }

        synchronized Object handle(String path, Map<String, String> p) {
            switch (path) {
                // WeChat's access_token endpoint also requires appid, secret and
                // grant_type=authorization_code and rejects wrong values. This stub reads only the
                // code and ignores the other parameters.
                case "/sns/oauth2/access_token": {
                    String code = p.getOrDefault("code", "");
                    if (code.isEmpty()) return error(41008, "missing code");
                    if (!usedCodes.add(code)) return error(40163, "code been used");
                    // WeChat codes expire after five minutes, and a code WeChat never issued gets
                    // errcode 40029. In this stub a code stays valid until it is used, and an
                    // unknown code is accepted and signs in a newly made user.
                    Map<String, Object> user = codes.remove(code);
                    // a code the server did not hand out (from the WeChat app stand-in): a new WeChat user
                    if (user == null) user = codes.remove(newCode("微信用户" + (users + 1)));
                    return grant(user);
                }
                // WeChat checks appid and grant_type on a refresh, and its refresh tokens last 30
                // days. This stub ignores those parameters, and its refresh tokens never expire.
                case "/sns/oauth2/refresh_token": {
                    Map<String, Object> user = refreshTokens.get(p.getOrDefault("refresh_token", ""));
                    if (user == null) return error(40030, "invalid refresh_token");
                    return grant(user);
                }
                // WeChat's userinfo endpoint accepts a lang parameter. This stub ignores it and
                // always returns the fixed record built in newCode.
                case "/sns/userinfo": {
                    Map<String, Object> user = user(p);
                    if (user == null) return error(40001, "invalid credential, access_token is invalid or not latest");
                    return user;
                }
                case "/sns/auth":
                    return user(p) == null ? error(40001, "invalid credential") : error(0, "ok");
                default:
                    return error(40066, "invalid url");
            }
        }

        private final java.util.Set<String> usedCodes = new java.util.HashSet<>();

        @SuppressWarnings("unchecked")
        private Map<String, Object> user(Map<String, String> p) {
            Object[] t = accessTokens.get(p.getOrDefault("access_token", ""));
            if (t == null || (long) t[1] < accounts.now()) return null;
            Map<String, Object> user = (Map<String, Object>) t[0];
            return user.get("openid").equals(p.get("openid")) ? user : null;
        }

        private Object grant(Map<String, Object> user) {
            String access = hex(40), refresh = hex(40);
            accessTokens.put(access, new Object[]{user, accounts.now() + 7200_000L});
            refreshTokens.put(refresh, user);
            return Json.obj("access_token", access, "expires_in", 7200, "refresh_token", refresh,
                    "openid", user.get("openid"), "scope", "snsapi_userinfo", "unionid", user.get("unionid"));
        }

        private Map<String, Object> error(int code, String msg) {
            return Json.obj("errcode", code, "errmsg", msg);
        }
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("App stand-in server at " + server.baseUrl());
    }
}
