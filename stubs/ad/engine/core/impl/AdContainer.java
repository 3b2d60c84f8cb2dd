// Stand-in for the Baidu Mobads SDK engine: the window container an interstitial is shown in; it
// forwards key, window and size events to its EventListener.
package ad.engine.core.impl;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class AdContainer extends RelativeLayout {
    public interface EventListener {
        boolean onKeyDown(int keyCode, KeyEvent event);

        void onAttachedToWindow();

        void onDetachedFromWindow();

        void onWindowVisibilityChanged(int visibility);

        void onWindowFocusChanged(boolean hasWindowFocus);

        void onSizeChanged(int w, int h);
    }

    private EventListener eventListener;

    public AdContainer(Context context) {
        super(context);
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (eventListener != null && eventListener.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (eventListener != null) {
            eventListener.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (eventListener != null) {
            eventListener.onDetachedFromWindow();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (eventListener != null) {
            eventListener.onWindowVisibilityChanged(visibility);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (eventListener != null) {
            eventListener.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (eventListener != null) {
            eventListener.onSizeChanged(w, h);
        }
    }
}
