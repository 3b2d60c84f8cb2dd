/*
 * Holds one placement's data, filled by either of two constructors: one sets the bid fields, the
 * other sets the layout fields, and whatever a constructor does not set stays 0 or null. start and
 * stop add up on-screen time on the monotonic elapsedRealtime clock, with startedAt of 0 meaning
 * not active. Example: start at 10,000 and stop at 12,500 adds 2,500 to activeMillis.
 */
package sdk.ads.lib.core.mediation.record;

import android.os.SystemClock;

/**
 * The record of one placement: its bid, its place in the layout, its daily caps and how long it
 * has been on screen.
 */
public class AdRecord {
    private final String posId;
    private int bidPrice;
    private int bidType;
    private String bidId;
    private String bidSource;
    private int orientationType;
    private int layoutType;
    private int sourcePriority;
    private int sourceWeight;
    private int clickLimit;
    private int loadLimit;
    private long startedAt;
    private long activeMillis;

    public AdRecord(String posId, int bidPrice, int bidType, String bidId, String bidSource) {
        this.posId = posId;
        this.bidPrice = bidPrice;
        this.bidType = bidType;
        this.bidId = bidId;
        this.bidSource = bidSource;
    }

    public AdRecord(String posId, int orientationType, int layoutType, int sourcePriority, int sourceWeight) {
        this.posId = posId;
        this.orientationType = orientationType;
        this.layoutType = layoutType;
        this.sourcePriority = sourcePriority;
        this.sourceWeight = sourceWeight;
    }

    /** The placement's daily caps (0 and 0: no cap). */
    public AdRecord setLimits(int clickLimit, int loadLimit) {
        // Returns this, so it can be chained after either constructor.
        this.clickLimit = clickLimit;
        this.loadLimit = loadLimit;
        return this;
    }

    public String getPosId() {
        return posId;
    }

    public int getClickLimit() {
        return clickLimit;
    }

    public int getLoadLimit() {
        return loadLimit;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public boolean isActive() {
        return startedAt != 0;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        // A stop without an active start changes nothing, so a repeated stop never counts the same
        // time twice.
        if (startedAt != 0) {
            activeMillis += SystemClock.elapsedRealtime() - startedAt;
            startedAt = 0;
        }
    }

    public long getActiveMillis() {
        return activeMillis;
    }
}
