/*
 * Contract for starting the install-time request and supplying its parameters.
 */
package app.stats.device;

import android.content.Context;

import java.util.Map;

public interface InstallTimeReporter {
    Map<String, String> getParams();

    void start(Context context, InstallTimeReportClient.InstallTimeCallback callback);
}
