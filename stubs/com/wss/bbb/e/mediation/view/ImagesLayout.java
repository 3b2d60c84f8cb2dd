// Stand-in for the wss ("XM") ad mediation UI: a row of up to three equally wide images loaded from URLs.
package com.wss.bbb.e.mediation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImagesLayout extends LinearLayout {
    private static final int MAX = 3;

    public ImagesLayout(Context context) {
        super(context);
    }

    public ImagesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImagesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImages(List<String> urls) {
        setOrientation(HORIZONTAL);
        removeAllViews();
        if (urls == null) return;
        for (int i = 0; i < Math.min(MAX, urls.size()); i++) {
            RoundAngleImageView iv = new RoundAngleImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setRatio(1.5f);
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            if (i > 0) lp.leftMargin = (int) (4 * getResources().getDisplayMetrics().density);
            addView(iv, lp);
            Glide.with(iv).load(urls.get(i)).into(iv);
        }
    }
}
