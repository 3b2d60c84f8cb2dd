/*
 * Passes one ad's lifecycle callbacks on to an optional outer listener and adds reporting for
 * clicks and shows. A click toggles the ad's state, reports it, forwards it, then records it
 * against the ad's price info. A show stamps the request info's time, reports and starts the show
 * timer only the first time, forwards it, then records strategy and statistics when a mediation id
 * is present. Close, receive, finish and response callbacks are only forwarded.
 */
package ad.mediation.request;

import ad.sdk.callback.AdStateCallback;
import ad.report.AdReporter;
import ads.union.sdk.core.mediation.stats.AdStatistics;
import ad.strategy.AdStrategyDao;

/**
 * 内部事件分发类
 */
public class AdEventSink implements AdStateCallback {
    /**
     * Set on the first onAdShow and never reset, so each sink reports at most one show, however
     * many times the ad is shown.
     */
    private boolean showReported = false;
    /**
     * Starts null and is set only through setListener; every callback checks it, so events before
     * that still do the sink's own reporting.
     */
    private AdStateCallback listener;
    private AdItemBase ad;

    public AdEventSink(AdItemBase ad) {
        this.ad = ad;
    }

    @Override
    public void onAdClose() {
        if(listener != null){
            listener.onAdClose();
        }
    }

    public void setListener(AdStateCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAdReceive() {
        if(listener != null){
            listener.onAdReceive();
        }
    }

    @Override
    public void onAdClick() {
        ad.toggleState();
        AdReporter.reportClick(ad);
        if(listener != null){
            listener.onAdClick();
        }

        // recordEvent gets true for a click; onAdShow passes false for the same price info.
        if (ad.getRequestInfo() != null) {
            AdStrategyDao.getInstance().recordEvent(ad.getRequestInfo().priceInfo, true);
        }
    }

    @Override
    public void onAdFinish() {
        if(listener != null){
            listener.onAdFinish();
        }
    }

    @Override
    public void onAdShow() {
        AdRequestInfo info = ad.getRequestInfo();
        if (info != null) {
            // durationMs is overwritten with the current time on every show, not only the first.
            info.durationMs = System.currentTimeMillis();
        }

        // 仅首次展示时上报
        if(!showReported){
            showReported = true;
            AdReporter.reportShow(ad);
            ad.startShowTimer();
        }
        if(listener != null){
            listener.onAdShow();
        }

        // Unlike the first-show report, strategy and statistics recording runs on every show that
        // has a mediation id.
        if (info != null && info.mediationId != null) {
            AdStrategyDao.getInstance().recordEvent(info.priceInfo, false);
            AdStatistics.recorder.record(ad, info.mediationId);
        }
    }

    @Override
    public void onAdResponse() {
        if(listener != null){
            listener.onAdResponse();
        }
    }

}
