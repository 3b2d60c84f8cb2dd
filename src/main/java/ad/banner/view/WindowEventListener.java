/*
 * Listens to the AdContainer window for the interstitial. Only key presses have an effect: they go
 * to the owner's delegate, whose result says whether the key was consumed. All the other window
 * callbacks are empty. The lint suppression on onDetachedFromWindow only silences the
 * missing-super-call check.
 */
package ad.banner.view;

import android.annotation.SuppressLint;
import android.view.KeyEvent;

import ad.engine.core.impl.AdContainer;

public class WindowEventListener implements AdContainer.EventListener {

    public final InterstitialAd2 owner;

    public WindowEventListener(InterstitialAd2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return InterstitialAd2.getDelegate(owner).onKeyDown(keyCode, event);
    }

    @Override
    public void onAttachedToWindow() {

    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onDetachedFromWindow() {

    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {

    }

    @Override
    public void onSizeChanged(int w, int h) {

    }
}
