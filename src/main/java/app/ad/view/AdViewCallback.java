/*
 * Hooks a host view calls around drawing and the window lifecycle; EMPTY implements all four as
 * no-ops and serves as the default.
 */
package app.ad.view;

import android.graphics.Canvas;

public interface AdViewCallback {

    AdViewCallback EMPTY = new AdViewCallback() {
        @Override
        public void onDraw(Canvas canvas) {}

        @Override
        public void onAttached() {}

        @Override
        public void onDetached() {}

        @Override
        public void onVisibilityChanged(int visibility) {}
    };

    // 绘制回调
    void onDraw(Canvas canvas);

    // 附加到窗口回调
    void onAttached();

    // 从窗口分离回调
    void onDetached();

    // 窗口显隐回调
    void onVisibilityChanged(int visibility);
}
