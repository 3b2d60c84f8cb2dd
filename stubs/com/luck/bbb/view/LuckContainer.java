// Stand-in for the luck ("XM") ad SDK UI: the wrapper container an ad layout is placed in; the adapters
// unwrap it and bind its first child.
package com.luck.bbb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LuckContainer extends FrameLayout {
    public LuckContainer(Context context) {
        super(context);
    }

    public LuckContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuckContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
