// Stand-in for the Baidu Mobads SDK engine: what the interstitial API drives (its listener is the
// API's InterstitialListener).
package ad.engine.core.impl;

import android.view.KeyEvent;
import android.widget.RelativeLayout;

public interface InterstitialAdDelegate {
    void setListener(Object listener);

    void destroy();

    boolean isReady();

    void prepare();

    void show();

    void showWithSize(int width, int height);

    void load(String pid);

    void hide();

    void attachLayout(RelativeLayout container);

    boolean onKeyDown(int keyCode, KeyEvent event);
}
