/*
 * Hosts a reward video screen whose behaviour lives in a static ActivityDelegate that setDelegate
 * installs beforehand. Most platform callbacks run the Activity default first and then forward to
 * the delegate if one is set. onDestroy is the exception: it forwards before the default. Back
 * presses and touches go to the delegate first, and the default runs only when the delegate does
 * not consume them. onDestroy also empties the static slot, so every new launch needs setDelegate
 * to be called again before onCreate runs.
 */
package com.pelraria.walkmonkey.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import ext.sdk.ads.activity.ActivityDelegate;

public class MobRewardVideoActivity extends Activity {
    // Lifecycle events are forwarded to this delegate; cleared in onDestroy.
    private static ActivityDelegate delegate = null;

    /**
     * Call this before the activity starts. A later call replaces the stored delegate without
     * invoking onDestroy on the old one.
     */
    public static void setDelegate(ActivityDelegate delegate2) {
        delegate = delegate2;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The field is read once into a local so the null check and the call use the same
        // reference.
        ActivityDelegate activityDelegate = delegate;
        if (activityDelegate != null) {
            activityDelegate.onAttachedToWindow();
        }
    }

    @Override
    public void onBackPressed() {
        boolean consumed;
        ActivityDelegate activityDelegate = delegate;
        if (activityDelegate != null) {
            // When the delegate returns true, the back press is consumed and the activity stays
            // open. When it returns false or no delegate is set, the default back handling runs.
            consumed = activityDelegate.onBackPressed();
        } else {
            consumed = false;
        }
        if (!consumed) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActivityDelegate activityDelegate = delegate;
        if (activityDelegate != null) {
            activityDelegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDelegate activityDelegate = delegate;
        if (activityDelegate != null) {
            // Hands this instance to the delegate before forwarding onCreate. If no delegate is
            // set, nothing is attached and later callbacks forward nothing.
            activityDelegate.attachActivity(this);
            delegate.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        ActivityDelegate activityDelegate = delegate;
        if (activityDelegate != null) {
            // The delegate's teardown runs before super.onDestroy. Clearing the slot releases the
            // delegate, and any later instance receives no events until setDelegate is called
            // again.
            activityDelegate.onDestroy();
            delegate = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ActivityDelegate activityDelegate = delegate;
        if (activityDelegate != null) {
            activityDelegate.onDetachedFromWindow();
        }
    }

    /**
     * Key events go only to the platform default and are never forwarded to the delegate.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityDelegate activityDelegate = delegate;
        if (activityDelegate != null) {
            // Forwards intents delivered to an already running instance.
            activityDelegate.handleNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityDelegate activityDelegate = delegate;
        if (activityDelegate != null) {
            activityDelegate.onPause();
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle state) {
        super.onRestoreInstanceState(state);
        ActivityDelegate activityDelegate = delegate;
        if (activityDelegate != null) {
            // Receives the bundle that onSaveInstanceState filled below.
            activityDelegate.restoreState(state);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityDelegate activityDelegate = delegate;
        if (activityDelegate != null) {
            activityDelegate.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        ActivityDelegate activityDelegate = delegate;
        if (activityDelegate != null) {
            // The delegate writes into the same bundle after the platform has saved its own state.
            activityDelegate.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityDelegate activityDelegate = delegate;
        if (activityDelegate != null) {
            activityDelegate.onStop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        ActivityDelegate activityDelegate = delegate;
        if (activityDelegate != null) {
            // A true result returns at once and skips super.onTouchEvent.
            result = activityDelegate.onTouchEvent(event);
        } else {
            result = false;
        }
        if (result) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ActivityDelegate activityDelegate = delegate;
        if (activityDelegate != null) {
            activityDelegate.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
        ActivityDelegate activityDelegate = delegate;
        if (activityDelegate != null) {
            // The animation ids are reported to the delegate after the platform has applied them.
            activityDelegate.setTransition(enterAnim, exitAnim);
        }
    }
}
