// Stand-in for the wss ("XM") ad mediation UI: the media slot an ad renders its image or video into;
// with a ratio set, its height follows its width (height = width / ratio).
package com.wss.bbb.e;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InnerMediaView extends FrameLayout {
    private float ratio;

    public InnerMediaView(Context context) {
        super(context);
    }

    public InnerMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio) {
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (ratio > 0 && width > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
