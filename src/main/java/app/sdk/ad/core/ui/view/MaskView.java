/*
 * An abstract base view that cuts holes in its own drawn content. onDraw draws into an offscreen
 * layer, erases maskPath from it with a CLEAR paint, then composites the layer, so whatever lies
 * behind shows through the path. Subclasses implement updateMask, which runs when the size changes
 * and is where maskPath can be rebuilt for the new size.
 */
package app.sdk.ad.core.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import app.sdk.ad.core.widget.base.BaseView;

/**
 * 描述：在内容层之上，建立一个Mask层，用于做内容层的镂空
 */

public abstract class MaskView extends BaseView {
    public Path maskPath;
    public Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskView(Context context) {
        super(context);
        setupPaint();
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPaint();
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupPaint();
    }

    private void setupPaint(){
        // CLEAR sets every pixel the path covers to fully transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The offscreen layer limits the erase to this view's pixels; without it CLEAR would also
        // wipe what is already drawn beneath in the window.
        int saveCount = canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), 0xFF, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        if (maskPath != null){
            canvas.drawPath(maskPath, maskPaint);
        }
        // Composites the layer, holes included, back onto the real canvas.
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only real size changes rebuild the mask.
        if (w != oldw || h != oldh){
            updateMask(w, h);
        }
    }

    public abstract void updateMask(int w, int h);
}
