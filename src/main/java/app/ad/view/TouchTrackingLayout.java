/*
 * FrameLayout that records where and when a touch starts and ends into a shared AdClickInfo, then
 * passes the event on unchanged. Later code can read the latest tap's coordinates, timing and view
 * size from that object.
 */
package app.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public abstract class TouchTrackingLayout extends FrameLayout {

    /**
     * One instance is reused for every tap, and each down and up overwrites its fields, so it
     * holds only the latest gesture.
     */
    public AdClickInfo clickInfo = new AdClickInfo();

    public TouchTrackingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction keeps pointer index bits, so secondary pointer down and up events do not match
        // these cases and fall to default. Only the first finger down and the final up are
        // recorded.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Coordinates are relative to this view and are truncated, so 12.7 becomes 12.
                int downX = (int) event.getX();
                int downY = (int) event.getY();
                clickInfo.downX = downX;
                clickInfo.downY = downY;
                clickInfo.eventStartTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                clickInfo.upX = (int) event.getX();
                clickInfo.upY = (int) event.getY();
                clickInfo.eventEndTime = System.currentTimeMillis();
                // Size is read at release, so it reflects the layout at the end of the tap.
                clickInfo.viewWidth = getWidth();
                clickInfo.viewHeight = getHeight();
                break;
            default:
        }
        // Recording happens before dispatch and the result is returned as is, so tracking neither
        // consumes nor blocks events.
        return super.dispatchTouchEvent(event);
    }
}
