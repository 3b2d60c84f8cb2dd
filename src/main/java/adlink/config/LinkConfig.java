/*
 * Resolves the ad SDK's endpoint urls per endpoint through a chain of sources: a value received
 * this process, then a value persisted by an earlier run, then a fallback EndpointProvider. init
 * stores the fallback (a new EndpointUrls when none is given) and starts one GET for a url.json
 * named by the app id. Its JSON fields are written both into the in-memory slot arrays and into
 * PrefsStore under the SP_LINK_* keys. Each getter reads its slot through resolveUrl and defers to
 * the fallback when stringUtil.getBoolean rejects the result. init must run before any getter,
 * because fallbackProvider is only assigned there.
 */
package adlink.config;

import android.content.Context;

import app.sdk.config.AdConfig;
import app.stats.device.DeviceInfo;
import app.stats.device.InstallTimeReporter;
import app.sdk.config.locator.ServiceLocator;
import sdk.ads.core.lib.net.http.Request;
import sdk.ads.core.lib.net.http.RequestQueue;
import sdk.ads.core.lib.net.http.Response;
import sdk.ads.core.lib.net.http.RetryPolicy;
import sdk.ads.core.lib.net.toolbox.ParamsRequest;
import app.sdk.config.api.PrefsStore;
import ads.util.PreferenceStore;

import java.util.Map;

import org.json.JSONObject;

public class LinkConfig implements EndpointProvider {
    /**
     * Holds the url.json format chosen in loadRemoteUrls; its %s is filled with the app id from
     * AdConfig.
     */
    private static String urlJsonPath;
    /**
     * Preference keys under which loadRemoteUrls persists each received url and resolveUrl reads
     * it back; each key pairs with exactly one String[] field below.
     */
    public static final String newLocationInfoUrlKey = "SP_LINK_NEW_LOCATION_INFO_URL";
    public static final String locationInfoUrlKey = "SP_LINK_LOCATION_INFO_URL";
    public static final String extInfoUrlKey = "SP_LINK_EXT_INFO_URL";
    public static final String historyLocationInfoUrlKey = "SP_LINK_HISTORY_LOCATION_INFO_URL";
    public static final String cloudCtrlUrlKey = "SP_LINK_CLOUD_CTRL_URL";
    public static final String dspRequestUrlKey = "SP_LINK_DSP_REQUEST_URL";
    public static final String unionRequestUrlKey = "SP_LINK_UNION_REQUEST_URL";
    public static final String sdkRequestReportUrlKey = "SP_LINK_SDK_REQUEST_REPORT_URL";
    public static final String sdkReturnReportUrlKey = "SP_LINK_SDK_RETURN_REPORT_URL";
    public static final String sdkShowReportUrlKey = "SP_LINK_SDK_SHOW_REPORT_URL";
    public static final String sdkClickReportUrlKey = "SP_LINK_SDK_CLICK_REPORT_URL";
    public static final String sdkCommonReportUrlKey = "SP_LINK_SDK_COMMON_REPORT_URL";
    public static final String hbaseLinkUrlKey = "SP_LINK_HBASE_LINK_URL";
    public static final String vtaInfoUrlKey = "SP_LINK_VTA_INFO_URL";
    public static final String appListUrlKey = "SP_LINK_APP_LIST_URL";
    public static final String externalLogUrlKey = "SP_LINK_EXTERNAL_LOG_URL";
    public static final String externalCtrlUrlKey = "SP_LINK_EXTERNAL_CTRL_URL";
    public static final String triggerReportUrlKey = "SP_LINK_TRIGGER_REPORT_URL";
    public static final String sdkFinalPlayUrlKey = "SP_LINK_SDK_FINAL_PLAY_URL";
    public static final String sdkBiddingReportUrlKey = "SP_LINK_SDK_BIDDING_REPORT_URL";
    public static final String sdkServerTimeUrlKey = "SP_LINK_SDK_SERVER_TIME_URL";
    /**
     * Static, so the remote fetch runs at most once per process no matter how many LinkConfig
     * instances exist.
     */
    private static boolean initialized = false;
    private PreferenceStore stringUtil;
    private PrefsStore prefsStore;
    private FlagHolder envChecker;
    private DeviceInfo deviceInfo;
    private AdConfig appInfo;
    /**
     * Each array uses the two-slot layout read by resolveUrl: index 0 is the "already read from
     * prefs" marker, index 1 is the url itself.
     */
    private String[] vtaInfoUrls;
    private String[] locationInfoUrls;
    private String[] newLocationInfoUrls;
    private String[] extInfoUrls;
    private String[] historyLocationInfoUrls;
    private String[] cloudCtrlUrls;
    private String[] dspRequestUrls;
    private String[] sdkRequestReportUrls;
    private String[] sdkReturnReportUrls;
    private String[] sdkShowReportUrls;
    private String[] sdkClickReportUrls;
    private String[] sdkCommonReportUrls;
    private String[] triggerReportUrls;
    private String[] sdkFinalPlayUrls;
    private String[] hbaseLinkUrls;
    private String[] appListUrls;
    private String[] externalLogUrls;
    private String[] externalCtrlUrls;
    private String[] sdkBiddingReportUrls;
    private String[] sdkServerTimeUrls;
    /**
     * Assigned only in init; each getter calls it when its own slot gives no usable url.
     */
    private EndpointProvider fallbackProvider;

    public LinkConfig() {
        // Every slot array must have length 2, since resolveUrl and the JSON callback index 0 and
        // 1 directly.
        this.vtaInfoUrls = new String[2];
        this.locationInfoUrls = new String[2];
        this.newLocationInfoUrls = new String[2];
        this.extInfoUrls = new String[2];
        this.historyLocationInfoUrls = new String[2];
        this.cloudCtrlUrls = new String[2];
        this.dspRequestUrls = new String[2];
        this.sdkRequestReportUrls = new String[2];
        this.sdkReturnReportUrls = new String[2];
        this.sdkShowReportUrls = new String[2];
        this.sdkClickReportUrls = new String[2];
        this.sdkCommonReportUrls = new String[2];
        this.triggerReportUrls = new String[2];
        this.sdkFinalPlayUrls = new String[2];
        this.hbaseLinkUrls = new String[2];
        this.appListUrls = new String[2];
        this.externalLogUrls = new String[2];
        this.externalCtrlUrls = new String[2];
        this.sdkBiddingReportUrls = new String[2];
        this.sdkServerTimeUrls = new String[2];
        // Dependencies are looked up once at construction, so they must already be registered with
        // ServiceLocator when LinkConfig is created.
        this.stringUtil = ServiceLocator.get(PreferenceStore.class);
        this.prefsStore = ServiceLocator.get(PrefsStore.class);
        this.envChecker = ServiceLocator.get(FlagHolder.class);
        this.deviceInfo = ServiceLocator.get(DeviceInfo.class);
        this.appInfo = ServiceLocator.get(AdConfig.class);
    }

    // Fetches the remote url.json once per process and stores each received url.
    private void loadRemoteUrls(final Context context) {
        // The flag is set before any network work, so a failed or skipped request is not retried
        // later in the same process.
        if (!initialized) {
            initialized = true;
            String format;
            // envChecker picks which of the two url.json formats is used; the same check also
            // picks the host in getNewLocationInfoUrl.
            if (this.envChecker.isEnabled(context)) {
                format = "https://sdk-link.example/adlink-test/%s/url.json";
            } else {
                format = "https://sdk-link.example/adlink/%s/url.json";
            }
            urlJsonPath = format;
            // The app id fills the %s, and AdServerOverride.apply then gets the final say on the
            // url before it is checked and requested.
            final String url = AdServerOverride.apply(String.format(urlJsonPath, new Object[]{this.appInfo.getAppId()}));
            // No request is sent unless stringUtil.getBoolean accepts the built url; in that case
            // the static flag still stays set.
            if (this.stringUtil.getBoolean(url)) {
                Request<String> request = new ParamsRequest(Request.GET, url, new Response.ResponseCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // A body that is not a JSON object throws here, is caught below, and
                            // leaves every slot and stored value unchanged.
                            JSONObject jsonObject = new JSONObject(response.result);
                            String optString;
                            // Each field follows the same pattern: set slot [1] so resolveUrl
                            // returns it at once, then persist it so later runs find it before the
                            // fetch ends. Fields missing from the JSON leave their earlier values
                            // in place.
                            if (jsonObject.has("pos")) {
                                optString = jsonObject.optString("pos");
                                LinkConfig.this.locationInfoUrls[1] = optString;
                                LinkConfig.this.prefsStore.putString(context, LinkConfig.locationInfoUrlKey, LinkConfig.this.locationInfoUrls[1]);
                            }
                            if (jsonObject.has("newpos")) {
                                optString = jsonObject.optString("newpos");
                                LinkConfig.this.newLocationInfoUrls[1] = optString;
                                LinkConfig.this.prefsStore.putString(context, LinkConfig.newLocationInfoUrlKey, LinkConfig.this.newLocationInfoUrls[1]);
                            }
                            if (jsonObject.has("front")) {
                                optString = jsonObject.optString("front");
                                LinkConfig.this.extInfoUrls[1] = optString;
                                LinkConfig.this.prefsStore.putString(context, LinkConfig.extInfoUrlKey, LinkConfig.this.extInfoUrls[1]);
                            }
                            // The "source" field feeds vtaInfoUrls, which userDataUrl reads.
                            if (jsonObject.has("source")) {
                                optString = jsonObject.optString("source");
                                LinkConfig.this.vtaInfoUrls[1] = optString;
                                LinkConfig.this.prefsStore.putString(context, LinkConfig.vtaInfoUrlKey, LinkConfig.this.vtaInfoUrls[1]);
                            }
                            if (jsonObject.has("advctrl")) {
                                optString = jsonObject.optString("advctrl");
                                LinkConfig.this.cloudCtrlUrls[1] = optString;
                                LinkConfig.this.prefsStore.putString(context, LinkConfig.cloudCtrlUrlKey, LinkConfig.this.cloudCtrlUrls[1]);
                            }
                            if (jsonObject.has("dsp")) {
                                optString = jsonObject.optString("dsp");
                                LinkConfig.this.dspRequestUrls[1] = optString;
                                LinkConfig.this.prefsStore.putString(context, LinkConfig.dspRequestUrlKey, LinkConfig.this.dspRequestUrls[1]);
                            }
                            if (jsonObject.has("sdkreq")) {
                                optString = jsonObject.optString("sdkreq");
                                LinkConfig.this.sdkRequestReportUrls[1] = optString;
                                LinkConfig.this.prefsStore.putString(context, LinkConfig.sdkRequestReportUrlKey, LinkConfig.this.sdkRequestReportUrls[1]);
                            }
                            if (jsonObject.has("sdkret")) {
                                optString = jsonObject.optString("sdkret");
                                LinkConfig.this.sdkReturnReportUrls[1] = optString;
                                LinkConfig.this.prefsStore.putString(context, LinkConfig.sdkReturnReportUrlKey, LinkConfig.this.sdkReturnReportUrls[1]);
                            }
                            if (jsonObject.has("sdkshow")) {
                                optString = jsonObject.optString("sdkshow");
                                LinkConfig.this.sdkShowReportUrls[1] = optString;
                                LinkConfig.this.prefsStore.putString(context, LinkConfig.sdkShowReportUrlKey, LinkConfig.this.sdkShowReportUrls[1]);
                            }
                            if (jsonObject.has("sdkclk")) {
                                optString = jsonObject.optString("sdkclk");
                                LinkConfig.this.sdkClickReportUrls[1] = optString;
                                LinkConfig.this.prefsStore.putString(context, LinkConfig.sdkClickReportUrlKey, LinkConfig.this.sdkClickReportUrls[1]);
                            }
                            if (jsonObject.has("sdkrpt")) {
                                optString = jsonObject.optString("sdkrpt");
                                LinkConfig.this.sdkCommonReportUrls[1] = optString;
                                LinkConfig.this.prefsStore.putString(context, LinkConfig.sdkCommonReportUrlKey, LinkConfig.this.sdkCommonReportUrls[1]);
                            }
                            // The "dsptags" field feeds hbaseLinkUrls, which hbaseUrl reads.
                            if (jsonObject.has("dsptags")) {
                                optString = jsonObject.optString("dsptags");
                                LinkConfig.this.hbaseLinkUrls[1] = optString;
                                LinkConfig.this.prefsStore.putString(context, LinkConfig.hbaseLinkUrlKey, LinkConfig.this.hbaseLinkUrls[1]);
                            }
                            if (jsonObject.has("hispos")) {
                                optString = jsonObject.optString("hispos");
                                LinkConfig.this.historyLocationInfoUrls[1] = optString;
                                LinkConfig.this.prefsStore.putString(context, LinkConfig.historyLocationInfoUrlKey, LinkConfig.this.historyLocationInfoUrls[1]);
                            }
                            if (jsonObject.has("applist")) {
                                optString = jsonObject.optString("applist");
                                LinkConfig.this.appListUrls[1] = optString;
                                LinkConfig.this.prefsStore.putString(context, LinkConfig.appListUrlKey, LinkConfig.this.appListUrls[1]);
                            }
                            if (jsonObject.has("advextlog")) {
                                optString = jsonObject.optString("advextlog");
                                LinkConfig.this.externalLogUrls[1] = optString;
                                LinkConfig.this.prefsStore.putString(context, LinkConfig.externalLogUrlKey, LinkConfig.this.externalLogUrls[1]);
                            }
                            if (jsonObject.has("advext")) {
                                optString = jsonObject.optString("advext");
                                LinkConfig.this.externalCtrlUrls[1] = optString;
                                LinkConfig.this.prefsStore.putString(context, LinkConfig.externalCtrlUrlKey, LinkConfig.this.externalCtrlUrls[1]);
                            }
                            if (jsonObject.has("sdktrigger")) {
                                optString = jsonObject.optString("sdktrigger");
                                LinkConfig.this.triggerReportUrls[1] = optString;
                                LinkConfig.this.prefsStore.putString(context, LinkConfig.triggerReportUrlKey, LinkConfig.this.triggerReportUrls[1]);
                            }
                            if (jsonObject.has("sdkfinalplay")) {
                                optString = jsonObject.optString("sdkfinalplay");
                                LinkConfig.this.sdkFinalPlayUrls[1] = optString;
                                LinkConfig.this.prefsStore.putString(context, LinkConfig.sdkFinalPlayUrlKey, LinkConfig.this.sdkFinalPlayUrls[1]);
                            }
                            // The "installtime" field feeds sdkServerTimeUrls, which timeUrl
                            // reads.
                            if (jsonObject.has("installtime")) {
                                optString = jsonObject.optString("installtime");
                                LinkConfig.this.sdkServerTimeUrls[1] = optString;
                                LinkConfig.this.prefsStore.putString(context, LinkConfig.sdkServerTimeUrlKey, LinkConfig.this.sdkServerTimeUrls[1]);
                            }
                            // The "sdkvie" field feeds sdkBiddingReportUrls, which bindingUrl
                            // reads.
                            if (jsonObject.has("sdkvie")) {
                                optString = jsonObject.optString("sdkvie");
                                LinkConfig.this.sdkBiddingReportUrls[1] = optString;
                                LinkConfig.this.prefsStore.putString(context, LinkConfig.sdkBiddingReportUrlKey, LinkConfig.this.sdkBiddingReportUrls[1]);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors are ignored, so the getters keep using persisted or fallback urls for
                    // the rest of the process.
                    @Override
                    public void onError(Response<String> response) {
                    }
                }) {
                    // Query parameters start from InstallTimeReporter's map; the three entries
                    // added here overwrite any same-named keys in it.
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = ServiceLocator.get(InstallTimeReporter.class).getParams();
                        // reqcode is sent as the literal four-character text "null", not as a
                        // missing value.
                        params.put("reqcode", "null");
                        // localtime is the current epoch-millisecond clock, formatted by
                        // stringUtil.formatLong.
                        params.put("localtime", LinkConfig.this.stringUtil.formatLong(System.currentTimeMillis()));
                        params.put("timezone", LinkConfig.this.stringUtil.trimValue(LinkConfig.this.deviceInfo.getTimeZoneId()));
                        return params;
                    }
                };
                // Only the timeout is overridden; every other retry setting comes from the
                // RetryPolicy defaults.
                request.setRetryPolicy(new RetryPolicy() {
                    @Override
                    public int getTimeout() {
                        return 2000;
                    }
                });
                // The request is queued on the RequestQueue built from this context, which init
                // has already turned into the application context.
                RequestQueue.getInstance(context).add(request);
            }
        }
    }

    // urls[0] marks that the stored value was already loaded, urls[1] holds the url.
    private String resolveUrl(Context context, String[] urls, String keyName) {
        // A non-empty slot wins at once; it may have been set by the fetch callback even after the
        // marker was set.
        if (!this.stringUtil.isEmpty(urls[1])) {
            return urls[1];
        }
        // Marker "1" means prefs were already read, so the result (possibly null) is returned
        // without another prefs lookup.
        if ("1".equals(urls[0])) {
            return urls[1];
        }
        // The marker is set before reading, so an absent key is looked up only once per instance.
        // Example: with no stored value, the first call stores and returns null; the second
        // returns null through the marker check.
        urls[0] = "1";
        urls[1] = this.prefsStore.getString(context, keyName, null);
        return urls[1];
    }

    /**
     * Unlike the other getters, the fallback here is a url built inside this class rather than a
     * call to fallbackProvider.
     */
    public String getNewLocationInfoUrl(Context context) {
        String urlString = resolveUrl(context, this.newLocationInfoUrls, newLocationInfoUrlKey);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        // The env check picks the test or production host; the same path is appended to both, and
        // AdServerOverride.apply may still replace the result.
        return AdServerOverride.apply((this.envChecker.isEnabled(context) ? "http://test-geoapi-inside.example" : "https://geoapi-inside.example") + "/geo-api/city-info/location");
    }

    /**
     * Reads the "pos" field's slot, or its stored value, before deferring to the fallback.
     */
    @Override
    public String areaCodeUrl(Context context) {
        String urlString = resolveUrl(context, this.locationInfoUrls, locationInfoUrlKey);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        return this.fallbackProvider.areaCodeUrl(context);
    }

    /**
     * Builds on getNewLocationInfoUrl, which already returns a built default url, so
     * fallbackProvider is reached only when getBoolean rejects that default as well.
     */
    @Override
    public String geoLocationUrl(Context context) {
        String urlString = getNewLocationInfoUrl(context);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        return this.fallbackProvider.geoLocationUrl(context);
    }

    /**
     * Served from the "front" field's slot.
     */
    @Override
    public String fixAdUrl(Context context) {
        String urlString = resolveUrl(context, this.extInfoUrls, extInfoUrlKey);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        return this.fallbackProvider.fixAdUrl(context);
    }

    /**
     * Served from the "hispos" field's slot.
     */
    @Override
    public String userSphereUrl(Context context) {
        String urlString = resolveUrl(context, this.historyLocationInfoUrls, historyLocationInfoUrlKey);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        return this.fallbackProvider.userSphereUrl(context);
    }

    /**
     * Served from the "advctrl" field's slot.
     */
    @Override
    public String adDataUrl(Context context) {
        String urlString = resolveUrl(context, this.cloudCtrlUrls, cloudCtrlUrlKey);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        return this.fallbackProvider.adDataUrl(context);
    }

    /**
     * Served from the "dsp" field's slot.
     */
    @Override
    public String materialUrl(Context context) {
        String urlString = resolveUrl(context, this.dspRequestUrls, dspRequestUrlKey);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        return this.fallbackProvider.materialUrl(context);
    }

    /**
     * Served from the "sdkreq" field's slot.
     */
    @Override
    public String newRequestUrl(Context context) {
        String urlString = resolveUrl(context, this.sdkRequestReportUrls, sdkRequestReportUrlKey);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        return this.fallbackProvider.newRequestUrl(context);
    }

    /**
     * Served from the "sdkret" field's slot.
     */
    @Override
    public String returnUrl(Context context) {
        String urlString = resolveUrl(context, this.sdkReturnReportUrls, sdkReturnReportUrlKey);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        return this.fallbackProvider.returnUrl(context);
    }

    /**
     * Served from the "sdkshow" field's slot.
     */
    @Override
    public String showUrl(Context context) {
        String urlString = resolveUrl(context, this.sdkShowReportUrls, sdkShowReportUrlKey);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        return this.fallbackProvider.showUrl(context);
    }

    /**
     * Served from the "sdkclk" field's slot.
     */
    @Override
    public String clickUrl(Context context) {
        String urlString = resolveUrl(context, this.sdkClickReportUrls, sdkClickReportUrlKey);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        return this.fallbackProvider.clickUrl(context);
    }

    /**
     * Served from the "sdkrpt" field's slot.
     */
    @Override
    public String reportUrl(Context context) {
        String urlString = resolveUrl(context, this.sdkCommonReportUrls, sdkCommonReportUrlKey);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        return this.fallbackProvider.reportUrl(context);
    }

    /**
     * Served from the "dsptags" field's slot.
     */
    @Override
    public String hbaseUrl(Context context) {
        String urlString = resolveUrl(context, this.hbaseLinkUrls, hbaseLinkUrlKey);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        return this.fallbackProvider.hbaseUrl(context);
    }

    /**
     * Served from the "source" field's slot.
     */
    @Override
    public String userDataUrl(Context context) {
        String urlString = resolveUrl(context, this.vtaInfoUrls, vtaInfoUrlKey);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        return this.fallbackProvider.userDataUrl(context);
    }

    /**
     * Served from the "applist" field's slot.
     */
    @Override
    public String applistUrl(Context context) {
        String urlString = resolveUrl(context, this.appListUrls, appListUrlKey);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        return this.fallbackProvider.applistUrl(context);
    }

    /**
     * Served from the "advextlog" field's slot.
     */
    @Override
    public String exterlogUrl(Context context) {
        String urlString = resolveUrl(context, this.externalLogUrls, externalLogUrlKey);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        return this.fallbackProvider.exterlogUrl(context);
    }

    /**
     * Served from the "advext" field's slot.
     */
    @Override
    public String configUrl(Context context) {
        String urlString = resolveUrl(context, this.externalCtrlUrls, externalCtrlUrlKey);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        return this.fallbackProvider.configUrl(context);
    }

    /**
     * Served from the "sdktrigger" field's slot.
     */
    @Override
    public String triggerUrl(Context context) {
        String urlString = resolveUrl(context, this.triggerReportUrls, triggerReportUrlKey);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        return this.fallbackProvider.triggerUrl(context);
    }

    /**
     * Served from the "sdkfinalplay" field's slot.
     */
    @Override
    public String finalPlayUrl(Context context) {
        String urlString = resolveUrl(context, this.sdkFinalPlayUrls, sdkFinalPlayUrlKey);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        return this.fallbackProvider.finalPlayUrl(context);
    }

    /**
     * Must be called before any getter; a second call replaces the fallback but does not fetch
     * again, because the static flag is already set.
     */
    public void init(Context context, EndpointProvider endpointProvider) {
        // The application context is the one captured by the response callback and passed to
        // RequestQueue, so the request does not keep an Activity alive.
        Context applicationContext = context.getApplicationContext();
        // A null provider is replaced by a new EndpointUrls, so the getters always have a fallback
        // to call once init has run.
        this.fallbackProvider = endpointProvider == null ? new EndpointUrls() : endpointProvider;
        loadRemoteUrls(applicationContext);
    }

    /**
     * Served from the "installtime" field's slot.
     */
    @Override
    public String timeUrl(Context context) {
        String urlString = resolveUrl(context, this.sdkServerTimeUrls, sdkServerTimeUrlKey);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        return this.fallbackProvider.timeUrl(context);
    }

    /**
     * Served from the "sdkvie" field's slot, which is stored under the bidding-report key.
     */
    @Override
    public String bindingUrl(Context context) {
        String urlString = resolveUrl(context, this.sdkBiddingReportUrls, sdkBiddingReportUrlKey);
        if (this.stringUtil.getBoolean(urlString)) {
            return urlString;
        }
        return this.fallbackProvider.bindingUrl(context);
    }
}
