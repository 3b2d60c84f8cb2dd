/*
 * Wraps another Handler and forwards each message to it, discarding any Exception thrown while the
 * wrapped handler dispatches.
 */
package ui.toast;

import android.os.Handler;
import android.os.Message;

public class ForwardingHandler extends Handler {

    private Handler target;

    public ForwardingHandler(Handler handler) {
        target = handler;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            target.dispatchMessage(msg);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Unlike dispatchMessage, this forwards without catching.
        target.handleMessage(msg);
    }

}
