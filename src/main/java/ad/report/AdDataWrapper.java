/*
 * Reports the steps of an ad's app download (paused, failed, finished, installed) as
 * DownloadReports through AdReporter. Progress and idle events are not reported.
 */
package ad.report;

import ad.mediation.request.AdItem;
import ad.mediation.request.AdRequestInfo;
import ad.sdk.callback.DownloadCallback;
import adlink.config.EndpointProvider;
import adlink.config.EndpointUrls;
import app.sdk.config.AdSdk;
import app.sdk.config.locator.ServiceLocator;

/**
 * Listens to an ad's app download and reports each step of it once.
 */
public class AdDataWrapper implements DownloadCallback {
    private static final int PAUSED = 2, FAILED = 3, FINISHED = 4, INSTALLED = 5;
    private final AdItem item;
    private int lastState;

    public AdDataWrapper(AdItem item) {
        this.item = item;
    }

    @Override
    public void onProgress(int process) {
    }

    @Override
    public void onPaused(int process) {
        report(PAUSED, String.valueOf(process));
    }

    @Override
    public void onFailed(int process) {
        report(FAILED, String.valueOf(process));
    }

    @Override
    public void onDownloadFinished() {
        report(FINISHED, null);
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onInstalled() {
        report(INSTALLED, null);
    }

    private void report(int state, String info) {
        // Only a repeat of the last state is skipped, so paused, failed, paused sends three
        // reports. lastState starts at 0, which matches no state, so the first event is always
        // sent.
        if (state == lastState) return;
        // The state is recorded before the request-info check, so with no request info a later
        // repeat of it is skipped as well.
        lastState = state;
        AdRequestInfo req = item.getRequestInfo();
        if (req == null) return;
        EndpointProvider urls;
        try {
            urls = ServiceLocator.get(EndpointProvider.class);
        } catch (RuntimeException e) {
            urls = new EndpointUrls();
        }
        AdReporter.submit(new DownloadReport(urls.reportUrl(AdSdk.getInstance().getContext()), 1, state,
                item.getPackageName(), req.traceId, req.appId, req.mediationId, req.posId, item.getAdId(),
                req.adSource, info, item.getECPMLevel(), item.getEcpm()));
    }
}
