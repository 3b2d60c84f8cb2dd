/*
 * A View subclass that only forwards the three standard View constructors and adds no behavior of
 * its own.
 */
package app.sdk.ad.core.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 描述：广告控件的基础 View
 */
public class BaseView extends View {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
