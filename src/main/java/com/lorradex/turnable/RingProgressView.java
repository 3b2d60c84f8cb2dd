/*
 * Draws a translucent track circle and, over it, an orange arc whose sweep is currentProgress as a
 * share of maxProgress, starting at the top. Both setters store the value and invalidate, so
 * onDraw recomputes the ring from the padding and size each time it draws.
 */
package com.lorradex.turnable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the current progress goes from 0 to the maximum.
 */
public class RingProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private long maxProgress = 100;
    private long currentProgress;

    public RingProgressView(Context context) {
        this(context, null);
    }

    public RingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both paints share a 3 dp stroke, for example 9 px at density 3.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // Round caps make each arc end reach half a stroke past the sweep.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF5210"));
    }

    /** A maximum below 1 is taken as 1. */
    public void setMaxProgress(long maxProgress) {
        // Keeping the maximum at 1 or more keeps onDraw from dividing by zero.
        this.maxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public void setCurrentProgress(long progress) {
        // Not clamped here. onDraw clamps to 0..max when drawing, while getCurrentProgress returns
        // the raw value.
        currentProgress = progress;
        invalidate();
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so insetting by half its width keeps the whole ring
        // inside the padded area.
        float half = trackPaint.getStrokeWidth() / 2;
        ringRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(ringRect, 0, 360, false, trackPaint);
        // The ring is drawn full once the progress reaches the maximum.
        long shown = Math.max(0, Math.min(currentProgress, maxProgress));
        // -90 degrees is the top. Because 360f makes the product a float, 25 of 100 sweeps 90
        // degrees and 1 of 3 sweeps 120 degrees instead of truncating to 0.
        canvas.drawArc(ringRect, -90, 360f * shown / maxProgress, false, progressPaint);
    }
}
