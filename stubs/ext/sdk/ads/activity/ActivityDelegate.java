// Stand-in for the Baidu Mobads SDK: the delegate its reward video activity forwards its lifecycle to.
package ext.sdk.ads.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

public interface ActivityDelegate {
    void attachActivity(Activity activity);

    void onCreate(Bundle savedInstanceState);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    boolean onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void handleNewIntent(Intent intent);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void restoreState(Bundle state);

    void onSaveInstanceState(Bundle outState);

    boolean onTouchEvent(MotionEvent event);

    void onWindowFocusChanged(boolean hasFocus);

    void setTransition(int enterAnim, int exitAnim);
}
