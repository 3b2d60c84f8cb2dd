/*
 * Callback that hands a broadcast, together with its receiver and context, on for dispatch. The
 * constant names the Intent extra that carries the plugin receiver's class name.
 */
package app.plugin.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public interface PluginReceiverCallback {

    // 传递插件接收器类名的Intent extra键
    String receiverClassNameExtra = "com.sdk.extra.PLUGIN_RECEIVER_CLASS_NAME";

    void dispatchReceiver(Context context, BroadcastReceiver receiver, Intent intent);
}
