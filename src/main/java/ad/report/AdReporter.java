package ad.report;

import android.content.Context;

import java.util.List;

import ad.mediation.request.AdItemBase;
import ad.mediation.request.AdRequestInfo;
import adlink.config.EndpointProvider;
import adlink.config.EndpointUrls;
import app.sdk.config.AdSdk;
import app.sdk.config.locator.ServiceLocator;
import app.touch.model.TouchData;
import task.scheduling.TaskListener;

/**
 * Builds the SDK's event reports and hands each to the task executor as a ReportTask. Reporting
 * never breaks an ad flow: when a service it needs is missing the report is dropped.
 */
public class AdReporter {

    /** A slot load was asked for. */
    public static void reportLoad(AdRequestInfo info) {
        EndpointProvider urls = urls();
        submit(urls == null ? null : new MokeReport(urls.reportUrl(context()), "load",
                info.unitId, info.adType, info.configKey));
    }

    /** One source of the waterfall was requested. */
    public static void reportRequest(AdRequestInfo info) {
        EndpointProvider urls = urls();
        submit(urls == null ? null : bidding(urls.newRequestUrl(context()), info, 0, null));
    }

    /** One source of the waterfall answered; result is null on failure. */
    public static void reportResult(AdRequestInfo info, List<?> result) {
        EndpointProvider urls = urls();
        submit(urls == null ? null : bidding(urls.returnUrl(context()), info,
                result == null ? 0 : result.size(), null));
    }

    /** The bid of a shown ad won (success) or lost with the given reason. */
    public static void reportStatus(AdRequestInfo info, AdItemBase ad, boolean success, String lossReason) {
        EndpointProvider urls = urls();
        if (urls == null || info == null) return;
        BiddingRequestReport report = bidding(urls.bindingUrl(context()), info, 1, ad);
        report.addParam("biddingresult", success ? "1" : "0");
        report.addParam("lossreason", lossReason);
        submit(report);
    }

    /** The first show of an ad. */
    public static void reportShow(AdItemBase ad) {
        EndpointProvider urls = urls();
        AdRequestInfo info = ad.getRequestInfo();
        if (urls == null || info == null) return;
        submit(new MokeReport(urls.showUrl(context()), "show", info.posId, info.adSource, info.mediationId));
    }

    /** A click on an ad (its onAdClick signal). */
    public static void reportClick(AdItemBase ad) {
        EndpointProvider urls = urls();
        AdRequestInfo info = ad.getRequestInfo();
        if (urls == null || info == null) return;
        TouchData touch = ad.getTouchData();
        long now = System.currentTimeMillis();
        submit(new ClickReport(urls.clickUrl(context()), info.posId, info.adType, info.adSource,
                String.valueOf(info.sortIndex), String.valueOf(info.indexPosition), ad.getClickUrl(), ad.getTitle(),
                ad.getClickCount(), info.traceId, false, ad.getAdId(), ad.getImageMode(), ad.getDesc(),
                null, ad.getIconUrl(), ad.getVideoUrl(), ad.getEndCardUrl(), ad.getAppName(), ad.getPackageName(),
                ad.getAdUrl(), 0, info.gameType, "0", ad.getECPMLevel(), info.appId, info.mediationId,
                null, null, info.adType, null, null, now, now - ad.getStartTime(), ad.getStartTime(),
                touch == null ? 0 : touch.getX(), touch == null ? 0 : touch.getY(), null, null, null, null, null,
                ad.getEcpm(), info.exceptConfig, null, 0, 0));
    }

    private static BiddingRequestReport bidding(String url, AdRequestInfo info, int count, AdItemBase ad) {
        return new BiddingRequestReport(url, info.posId, info.adType, 1, info.adSource, count,
                info.responseTime, info.traceId, info.timestamp, info.errorCode, info.errorMessage,
                info.gameType, "0", null, null, info.bundle, info.appId, info.mediationId,
                ad == null ? null : ad.getClickUrl(), ad == null ? null : ad.getTitle(),
                ad == null ? null : ad.getAdId(), ad == null ? null : ad.getAppName(), info.adType,
                info.responseTime, "0", info.ecpmRank, ad == null ? 0 : ad.getEcpm(), info.exceptConfig,
                null, info.bidResult, null);
    }

    static void submit(ReportData report) {
        if (report == null) return;
        try {
            ServiceLocator.get(TaskListener.class).submit(new ReportTask(report));
        } catch (RuntimeException e) {
            // a service the report needs is not registered: the report is dropped
        }
    }

    private static Context context() {
        return AdSdk.getInstance().getContext();
    }

    private static EndpointProvider urls() {
        try {
            return ServiceLocator.get(EndpointProvider.class);
        } catch (RuntimeException e) {
            return new EndpointUrls();
        }
    }
}
