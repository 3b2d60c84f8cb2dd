/*
 * Gives ad items shared state and default behavior: the request record they came from, exposure
 * and click counts, download-listener registration, a one-hour age limit, delayed re-queueing into
 * an AdCache and a one-shot success or failure report. Many accessors return null, false or -1 and
 * the hooks do nothing, so content and real behavior are left to subclasses. Most values derive
 * from the AdRequestInfo set after loading, so getters fall back to null or an empty string until
 * then.
 */
package ad.mediation.request;

import ad.report.AdDataWrapper;
import ad.report.AdReporter;
import ad.sdk.callback.AdCache;
import ad.sdk.callback.AdStateCallback;
import ad.sdk.callback.AdStrategy;
import ad.sdk.callback.DownloadCallback;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import app.touch.model.TouchData;
import sdk.track.data.config.LoadConfig;
import ad.mediation.sdk.core.common.AdListenerHolder;

import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

public abstract class AdItemBase implements AdItem {

    private AdRequestInfo requestInfo;
    public boolean loaded;
    private AdCache loader;
    private AdEventSink eventSink;
    public HashSet<AdListenerHolder<DownloadCallback>> listeners;
    private int exposeCount;
    private int clickCount;
    private long startTime;
    /**
     * Counts reports already sent. Only the first call of reportSuccess or reportFailure finds it
     * at 0 and reports.
     */
    private int clickGuard;
    private AdDataWrapper adData;
    /**
     * Default priority until setPriority changes it.
     */
    private int priority = 4;
    private String requestId;
    public ViewGroup adView;
    private int ecpm;
    private String extraValue;
    private String extraTag;
    private boolean ready;

    public AdStrategy strategy;
    private Handler handler;
    private long startedAt;
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour, measured from construction on the elapsedRealtime
     * clock.
     */
    private final long maxAgeMillis = 60 * 60 * 1000L;

    /**
     * Adds this item back into the cache given to startRefresh. Until then the cache is null, but
     * the task is only posted after it is set.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loader.add(AdItemBase.this);
        }
    };

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public TouchData touchData = new TouchData();


    public AdItemBase() {
        // elapsedRealtime is monotonic and counts deep sleep, so isExpired is not affected by
        // wall-clock changes.
        startedAt = SystemClock.elapsedRealtime();
        // A random UUID per instance, returned by getAdId.
        requestId = UUID.randomUUID().toString();
        eventSink = new AdEventSink(this);
    }

    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public void setAdView(ViewGroup view) {
        this.adView = view;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void refresh() {
        // Does nothing until startRefresh has stored a handler. Removing first leaves at most one
        // pending copy, so a delayed run and this immediate run do not both fire.
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler.post(refreshTask);
        }
    }


    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void startRefresh(Handler handler, long refresh, AdCache loader) {
        // A zero or negative interval turns refreshing off and stores nothing. Otherwise the task
        // runs once after refresh + 1000 ms, for example 31000 ms for 30000. It does not repost
        // itself.
        if (refresh <= 0) {
            return;
        }
        this.handler = handler;
        this.loader = loader;
        handler.postDelayed(refreshTask, refresh + 1000);
    }

    @Override
    public void registerEvent(AdStateCallback callback) {
        eventSink.setListener(callback);
    }

    @Override
    public void onVisible(int type) {
    }

    @Override
    public Map<String, String> getExtras() {
        return null;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public void onLayoutChanged(int now) {

    }

    @Override
    public int getEcpm() {
        return ecpm;
    }

    @Override
    public int getRank() {
        return -1;
    }

    @Override
    public void addListener(DownloadCallback listener) {
        // Null listeners are ignored. Each listener is wrapped in a new AdListenerHolder, so
        // duplicate detection rests on the holder's equality.
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new HashSet<>();
        }
        AdListenerHolder holder = new AdListenerHolder(listener);
        listeners.add(holder);
    }

    @Override
    public void removeListener(DownloadCallback listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            return;
        }
        // Removal looks up a freshly built holder, so it matches only if holder equality follows
        // the wrapped listener.
        AdListenerHolder holder = new AdListenerHolder(listener);
        listeners.remove(holder);
    }

    public View getAdView(Rect rect) {

        return adView;
    }

    public void onReport(int action, int type) {

    }

    @Override
    public LoadConfig getLoadConfig() {
        return null;
    }

    @Override
    public String getSceneId() {
        if (requestInfo != null) {
            return requestInfo.sceneName;
        }
        return "";
    }


    /**
     * Flips the bid record between started and stopped. Starting also resets the layout direction
     * to 0, which notifies onLayoutChanged.
     */
    public void toggleState() {
        if (getRequestInfo() != null && getRequestInfo().priceInfo != null) {
            if (getRequestInfo().priceInfo.isActive()) {
                getRequestInfo().priceInfo.stop();
            } else {
                getRequestInfo().priceInfo.start();
                setLayoutDirection(0);
            }

        }
    }

    @Override
    public boolean isExpired() {
        long livingMillis = SystemClock.elapsedRealtime() - startedAt;
        return livingMillis > maxAgeMillis;
    }

    public void setLayoutDirection(int now) {
        // The direction is stored only when a request record exists, but onLayoutChanged is called
        // either way.
        if (getRequestInfo() != null) {
            getRequestInfo().layoutDirection = now;
        }
        onLayoutChanged(now);
    }

    @Override
    public String getAppId() {
        return requestInfo != null ? requestInfo.appId : null;
    }

    @Override
    public String getPosId() {
        return requestInfo != null ? requestInfo.posId : null;
    }

    @Override
    public void setTouchData(TouchData touchData) {
        this.touchData = touchData;
    }

    @Override
    public TouchData getTouchData() {
        return touchData;
    }

    @Override
    public AdStateCallback getEventSink() {
        return eventSink;
    }

    @Override
    public void markStartTime() {
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void incrementExposure() {
        exposeCount++;
    }

    @Override
    public void incrementClick() {
        clickCount++;
    }

    @Override
    public int getClickCount() {
        return clickCount;
    }

    public void setStrategy(AdStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void onStatus(int now) {

    }

    @Override
    public String getReportData() {
        // Returns an empty string when there is no request record, since buildReport needs a
        // non-null one.
        if (requestInfo != null) {
            return AdReportFormatter.buildReport(requestInfo);
        }
        return "";
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public boolean hasExposed() {
        return exposeCount > 0;
    }

    public HashSet<AdListenerHolder<DownloadCallback>> getListeners() {
        return listeners;
    }

    @Override
    public void setRequestInfo(AdRequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    @Override
    public AdRequestInfo getRequestInfo() {
        return requestInfo;
    }

    @Override
    public void setAdData(AdDataWrapper adData) {
        this.adData = adData;
    }


    public String getFailText(int ecpm) {

        return "null";
    }

    @Override
    public void reportSuccess(int ecpmRank, int cpm) {
        // Reports only when a record exists and allows reporting. For example, reportFailure
        // followed by reportSuccess sends only the failure.
        if (requestInfo == null || !requestInfo.allowReport) {
            return;
        }
        if (clickGuard == 0) {
            clickGuard++;
            onReport(ecpmRank, cpm);
            AdReporter.reportStatus(getRequestInfo(), this, true, null);
        }
    }

    @Override
    public void reportFailure(int ecpm) {
        if (requestInfo == null || !requestInfo.allowReport) {
            return;
        }
        if (clickGuard == 0) {
            clickGuard++;
            // The default text is the four-letter string "null", not a null reference.
            String fail = getFailText(ecpm);
            AdReporter.reportStatus(getRequestInfo(), this, false, fail);
        }
    }

    @Override
    public String getAdSource() {
        return requestInfo != null ? requestInfo.adSource : null;
    }

    @Override
    public String getSlotId() {
        // Returns the same value as getPosId.
        return requestInfo != null ? requestInfo.posId : null;
    }

    @Override
    public AdRequestInfo getAdSpace() {
        return requestInfo;
    }

    @Override
    public String getAdId() {
        return requestId;
    }

    @Override
    public int getAdType() {
        // Passes null to the type mapping when there is no request record.
        return ads.util.AdTypeUtil.toAdType(requestInfo != null ? requestInfo.adType : null);
    }

    @Override
    public String getButtonText() {
        // The download label is chosen whenever isDownloadable is true.
        return isDownloadable() ? "立即下载" : "查看详情";
    }

    @Override
    public String getClickUrl() {
        return null;
    }

    @Override
    public ad.track.AdTracker getTracker() {
        return null;
    }

    @Override
    public boolean isDownloadable() {
        // True whenever getPackageName returns non-null.
        return getPackageName() != null;
    }

    @Override
    public boolean isVideo() {
        return getVideoUrl() != null;
    }

    @Override
    public void onExposed() {
        // The first exposure makes hasExposed return true.
        incrementExposure();
    }
}
