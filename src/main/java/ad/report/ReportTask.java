/*
 * Sends one ReportData as a fire-and-forget POST when the scheduler runs it. Construction fetches
 * the codec and the common-parameter provider from ServiceLocator. run merges the common and
 * report parameters, optionally encodes them, and queues the request on the SDK's RequestQueue.
 */
package ad.report;

import app.sdk.config.AdSdk;
import app.sdk.config.locator.ServiceLocator;
import sdk.ads.core.lib.net.http.Request;
import sdk.ads.core.lib.net.http.RequestQueue;
import sdk.ads.core.lib.net.http.Response;
import sdk.ads.core.lib.net.toolbox.ParamsRequest;
import e.y.a.a.k.core.ParamCodec;
import app.sdk.ads.core.setting.device.CommonParamProvider;
import task.scheduling.PriorityTask;
import task.scheduling.TaskListener;
import task.scheduling.TaskPriority;
import ads.util.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class ReportTask implements PriorityTask {
    private ParamCodec paramInterceptor;
    private TaskListener taskManager;
    private CommonParamProvider deviceInfoSource;
    private ReportData report;

    public ReportTask(ReportData report) {
        taskManager = ServiceLocator.get(TaskListener.class);
        paramInterceptor = ServiceLocator.get(ParamCodec.class);
        deviceInfoSource = ServiceLocator.get(CommonParamProvider.class);
        this.report = report;
    }
    /**
     * Delegates to the report, so each report type shows up under its own task name.
     */
    @Override
    public String name() {
        return report.name();
    }
    @Override
    public TaskPriority priority() {
        return TaskPriority.NORMAL;
    }
    @Override
    public void run() {
        final String url = report.getUrl();
        final PreferenceStore stringHelper = ServiceLocator.get(PreferenceStore.class);
        // Reporting for this URL is gated by the boolean the store holds under the URL as key.
        // When it is false, nothing is sent.
        if (!stringHelper.getBoolean(url)) {
            return;
        }
        // Any exception while building or queuing the request is swallowed, so a failed report
        // never reaches the scheduler.
        try {
            Map<String, String> params = new HashMap<>();
            params.putAll(deviceInfoSource.getParams());
            // The report's parameters are added after the common ones, so on a shared key the
            // report's value wins.
            params.putAll(report.getParams());
            // With no codec registered, the merged map is sent unencoded.
            final Map<String, String> encoded = (paramInterceptor == null) ? params
                    : paramInterceptor.encodeParams(params);
            // The callbacks are empty, so success or failure of the POST has no effect here.
            // getParams is overridden to return the pre-encoded map.
            ParamsRequest request = new ParamsRequest(Request.POST, url,
                    new Response.ResponseCallback<String>() {
                        @Override
                        public void onSuccess(Response<String> response) {}
                        @Override
                        public void onError(Response<String> response) {  }
                    }) {
                @Override
                public Map<String, String> getParams() {
                    return encoded;
                }
            };
            RequestQueue.getInstance(AdSdk.getInstance().getContext()).add(request);
        } catch (Exception ignored) {}
    }
}
