/*
 * Mutable record of one tap on an ad view: touch-down and touch-up points, view size, start and
 * end times in epoch milliseconds, and a click id. TouchTrackingLayout fills most of these public
 * fields in place.
 */
package app.ad.view;

public class AdClickInfo {

    public int upX;
    public int upY;
    public int downX;
    public int downY;
    public int viewWidth;
    public int viewHeight;
    /**
     * Both times come from System.currentTimeMillis, so a down at 1000 and an up at 1120 mean the
     * press lasted 1120 − 1000 = 120 ms. The values stay 0 until a touch is recorded.
     */
    public long eventEndTime;
    public long eventStartTime;
    public String clickId;

    @Override
    public String toString() {
        return "ApiAdUrlDefine{" +
                "downX=" + downX +
                ", downY=" + downY +
                ", upX=" + upX +
                ", upY=" + upY +
                ", viewWidth=" + viewWidth +
                ", viewHeight=" + viewHeight +
                ", eventStartTime=" + eventStartTime +
                ", eventEndTime=" + eventEndTime +
                ", clickId='" + clickId + '\'' +
                '}';
    }
}
