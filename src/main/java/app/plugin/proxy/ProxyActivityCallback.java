/*
 * Callbacks for an activity's lifecycle, input and saved state, plus routing constants: two mode
 * values, the class name of ADPACT and the Intent extra key for an activity class name.
 */
package app.plugin.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.voguetool.sdk.client.loader.proxy.ADPACT;

public interface ProxyActivityCallback {

    int MODE_TWO = 2;

    int MODE_FOUR = 4;

    // ADPACT 的类名
    String proxyClassName = ADPACT.class.getName();

    // 传递Activity类名的Intent extra键
    String classNameExtra = "com.sdk.extra.PACTCLASSNAME";

    // 回调Activity
    void onActivityCreate(Activity activity);
    void onActivityAttached(Activity pit);
    void onActivityStart();

    void onActivityRestart();
    void onActivityResume();
    void onActivityPause();
    void onActivityStop();
    void onActivityFinish(Activity pit);

    void onActivityDestroy();
    void onActivityBackPressed();
    /**
     * The touch and key handlers return an int rather than a boolean, so the meaning of the result
     * code is left to the implementer.
     */
    int onActivityTouch(MotionEvent event);
    int onActivityKeyDown(KeyEvent keyPress);
    void onActivitySaveState(Bundle outState);

    void onActivityRestoreState(Bundle savedState);
    void onCreateWithIntent(Activity sec, Intent intent, Bundle savedState);
    void onLaunchWithIntent(Activity sec, Intent intent, Bundle savedState);
}
