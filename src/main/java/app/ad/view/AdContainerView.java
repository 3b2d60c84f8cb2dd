/*
 * Ad container that forwards drawing, window attach and detach, and window visibility changes to
 * one AdViewCallback, then runs the framework's normal handling. Touch tracking is inherited from
 * TouchTrackingLayout. The callback starts as AdViewCallback.EMPTY and setVslsapi swaps it, so the
 * overrides call it without a null check.
 */
package app.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import ads.util.SdkLog;

public class AdContainerView extends TouchTrackingLayout {

    public static final String TAG = "ADLAY";

    public AdViewCallback listener = AdViewCallback.EMPTY;

    public AdContainerView(Context context) {
        this(context, null);
    }

    public AdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The callback draws before the children, so anything it paints lies beneath them.
        listener.onDraw(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public void onAttachedToWindow() {
        SdkLog.logInfo(TAG, "ONACDTOWD enter");
        listener.onAttached();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        SdkLog.logInfo(TAG, "ONDCFMWD enter");
        listener.onDetached();
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // Any value other than VISIBLE, such as GONE, is logged as INVISIBLE; the callback still
        // gets the raw value.
        SdkLog.logInfo(TAG, "ONWDVBTCG enter,visibility = " + (visibility == VISIBLE ? "VISIBLE" : "INVISIBLE"));
        listener.onVisibilityChanged(visibility);
        super.onWindowVisibilityChanged(visibility);
    }

    public void setVslsapi(AdViewCallback readWrapper) {
        // Passing null resets the field to the no-op callback instead of storing null.
        listener = readWrapper != null ? readWrapper : AdViewCallback.EMPTY;
    }
}
