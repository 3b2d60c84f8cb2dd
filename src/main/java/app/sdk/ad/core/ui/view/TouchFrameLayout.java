/*
 * A FrameLayout that passes every MotionEvent it receives to an optional TouchListener, with
 * itself as the container, before normal dispatch. The listener only observes: the return value
 * always comes from the standard dispatch. ResultCallback declares a callback that receives
 * TouchData.
 */
package app.sdk.ad.core.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import app.touch.model.TouchData;

/**
 * 描述：分发触摸事件前先通知监听者的ViewGroup
 */

public class TouchFrameLayout extends FrameLayout {
    private TouchListener touchListener;

    public interface ResultCallback{
        void onResult(TouchData touch);
    }

    public interface TouchListener{
        void onTouch(View container, MotionEvent event);
    }

    public TouchFrameLayout(Context context) {
        super(context);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before children or interception see the event, so the listener gets every event
        // delivered to this layout.
        if (touchListener != null){
            touchListener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Keeps a single listener, replacing any earlier one; null stops the notifications.
     */
    public void setOnTouchPosListener(TouchListener listener){
        this.touchListener = listener;
    }
}
