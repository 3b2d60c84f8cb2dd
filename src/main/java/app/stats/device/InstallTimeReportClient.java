/*
 * Asks a server for the app's install time when the local value reads "null". It builds a large
 * device and app parameter map, optionally encoded by ParamCodec, and posts it with the shared
 * RequestQueue. Failures are retried on a Handler after ten seconds, up to three times. A response
 * with status "0" is saved under a PrefsStore key, and the callback then fires once. getParams
 * also serves as the common parameter set for CommonParamProvider.
 */
package app.stats.device;

import android.content.Context;
import android.os.Handler;

import adlink.config.EndpointProvider;
import adlink.config.FlagHolder;
import ads.util.PreferenceStore;
import app.sdk.config.AdConfig;
import app.sdk.config.locator.ServiceLocator;
import sdk.ads.core.lib.net.http.Request;
import sdk.ads.core.lib.net.http.RequestQueue;
import sdk.ads.core.lib.net.http.Response;
import sdk.ads.core.lib.net.toolbox.StringRequest;
import app.sdk.config.api.PrefsStore;
import e.y.a.a.k.core.ParamCodec;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InstallTimeReportClient implements InstallTimeReporter, app.sdk.ads.core.setting.device.CommonParamProvider {
    private static final int MAX_RETRIES = 3;
    private static PreferenceStore encoder = ServiceLocator.get(PreferenceStore.class);
    private AdConfig appInfo = ServiceLocator.get(AdConfig.class);
    private InstallTimeCallback callback;
    private Context context;
    private DeviceInfo deviceInfo = ServiceLocator.get(DeviceInfo.class);
    /**
     * new Handler() binds to the constructing thread's Looper, so retries run on that thread and
     * construction needs a thread that has a Looper.
     */
    private Handler handler = new Handler();
    private ParamCodec paramsFilter = ServiceLocator.get(ParamCodec.class);
    /**
     * Counts consecutive failures; only a successful response resets it.
     */
    private int retryCount;
    private final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            InstallTimeReportClient.this.requestInstallTime();
        }
    };

    public interface InstallTimeCallback {
        void onInstallTimeReady();
    }

    @Override
    // app.stats.device.InstallTimeReporter
    public void start(Context context, InstallTimeCallback callback) {
        // Only asks the server while the install time is still unknown
        if (!"null".equals(this.deviceInfo.getInstallTime())) {
            return;
        }
        this.context = context;
        this.callback = callback;
        requestInstallTime();
    }

    private void requestInstallTime() {
        // The endpoint URL is derived from the stored context, so context must be set before this
        // runs; start does that.
        String timeApi = ServiceLocator.get(EndpointProvider.class).timeUrl(this.context);
        // The request is sent only when the PreferenceStore flag keyed by this URL is true;
        // otherwise the call does nothing and schedules no retry.
        if (encoder.getBoolean(timeApi)) {
            Map<String, String> params = getParams();
            if (this.paramsFilter != null) {
                // When a ParamCodec is registered, the whole map is replaced by its encoded form,
                // and the response below is decrypted with the same codec.
                params = this.paramsFilter.encodeParams(params);
            }
            StringRequest request = new StringRequest(Request.POST, timeApi, params, new Response.ResponseCallback<String>() {
                @Override
                public void onError(Response<String> response) {
                    InstallTimeReportClient.this.retryCount = InstallTimeReportClient.this.retryCount + 1;
                    // The count is increased before the check, so the 1st to 3rd failures each
                    // schedule a retry and the 4th stops, giving at most four requests per run.
                    if (InstallTimeReportClient.this.retryCount <= 3) {
                        InstallTimeReportClient.this.scheduleRetry();
                    }
                }

                @Override
                public void onSuccess(Response<String> response) {
                    InstallTimeReportClient.this.retryCount = 0;
                    try {
                        String result = response.result;
                        if (InstallTimeReportClient.this.paramsFilter != null) {
                            result = InstallTimeReportClient.this.paramsFilter.decryptString(result);
                        }
                        JSONObject jsonObject = new JSONObject(result);
                        // Only status "0" stores the time and finishes. Any other status, or a
                        // JSON parse failure, ends this attempt without scheduling a retry.
                        if ("0".equals(jsonObject.optString("status"))) {
                            ServiceLocator.get(PrefsStore.class).putString(InstallTimeReportClient.this.context, "xn_installTime", jsonObject.optString("installtime"));
                            if (InstallTimeReportClient.this.callback != null) {
                                InstallTimeReportClient.this.callback.onInstallTimeReady();
                            }
                            // The callback and context are cleared after use so a single start
                            // call reports at most once. Pending retries are also cancelled.
                            InstallTimeReportClient.this.callback = null;
                            InstallTimeReportClient.this.context = null;
                            InstallTimeReportClient.this.handler.removeCallbacksAndMessages(null);
                        }
                    } catch (Exception e) {
                        // Parse and decode errors are swallowed and printed only in debug builds.
                        if (ServiceLocator.get(FlagHolder.class).isDebug()) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            RequestQueue.getInstance(this.context).add(request);
        }
    }

    private void scheduleRetry() {
        // Clearing first keeps at most one retry pending on the handler.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(this.retryTask, 10000);
    }

    @Override
    public Map<String, String> getParams() {
        // Numeric values go through the formatInt, formatFloat and formatLong helpers and strings
        // through trimValue, so every entry is a string. The map is rebuilt on every call, so each
        // retry sends fresh values.
        HashMap<String, String> params = new HashMap<>();
        params.put("imei", encoder.trimValue(this.deviceInfo.getImei()));
        params.put("aaid", encoder.trimValue(this.appInfo.getAaid()));
        params.put("oaid", encoder.trimValue(this.appInfo.getOaid()));
        params.put("os", encoder.trimValue(this.deviceInfo.getOsName()));
        params.put("osversion", encoder.trimValue(this.deviceInfo.getOsVersion()));
        params.put("network", encoder.formatInt(this.deviceInfo.getNetworkType()));
        params.put("istourist", encoder.trimValue(this.appInfo.getTouristFlag()));
        params.put("operatortype", encoder.formatInt(this.deviceInfo.getOperatorType()));
        params.put("devicetype", encoder.trimValue(this.deviceInfo.getPlatformCode()));
        params.put("device", encoder.trimValue(this.deviceInfo.getDeviceModel()));
        params.put("devicebrand", encoder.trimValue(this.deviceInfo.getDeviceBrand()));
        params.put("pixel", encoder.trimValue(this.deviceInfo.getScreenResolution()));
        params.put("deviceid", encoder.trimValue(this.deviceInfo.getDeviceId()));
        params.put("lat", encoder.formatFloat(this.deviceInfo.getLatitude()));
        params.put("lng", encoder.formatFloat(this.deviceInfo.getLongitude()));
        params.put("coordtime", encoder.formatLong(this.deviceInfo.getCoordTime()));
        params.put("packagename", encoder.trimValue(this.deviceInfo.packageName()));
        params.put("screenwidth", encoder.formatInt(this.deviceInfo.getScreenWidth()));
        params.put("screenheight", encoder.formatInt(this.deviceInfo.getScreenHeight()));
        params.put("mac", encoder.trimValue(this.deviceInfo.getMacAddress()));
        params.put("imsi", encoder.trimValue(this.deviceInfo.getImsi()));
        params.put("useragent", encoder.trimValue(this.deviceInfo.getUserAgent()));
        params.put("basestation", encoder.trimValue(this.deviceInfo.getBaseStation()));
        params.put("accid", encoder.trimValue(this.appInfo.getAccountId()));
        params.put("installtime", encoder.trimValue(this.deviceInfo.getInstallTime()));
        params.put("appcqid", encoder.trimValue(this.appInfo.getAppCqid()));
        params.put("appqid", encoder.trimValue(this.appInfo.getAppQid()));
        params.put("apptypeid", encoder.trimValue(this.appInfo.getAppTypeId()));
        params.put("appver", encoder.trimValue(this.deviceInfo.getAppVersion()));
        params.put("appverint", encoder.trimValue(this.deviceInfo.getAppVersionCode()));
        params.put("appvers", encoder.trimValue(this.appInfo.getAppVersions()));
        params.put("appversint", encoder.trimValue(this.appInfo.getAppVersionsInt()));
        params.put("isyueyu", encoder.trimValue(this.deviceInfo.isYueyuUser() ? "1" : "0"));
        params.put("muid", encoder.trimValue(this.appInfo.getMuid()));
        // getUniqueId's per-process cached hash is sent as obatchid.
        params.put("obatchid", encoder.trimValue(this.deviceInfo.getUniqueId()));
        params.put("adsdkver", encoder.trimValue("1.3.141"));
        params.put("userinfo", encoder.trimValue(this.appInfo.getUserInfo()));
        return params;
    }
}
