/*
 * Hook asked to confirm a download, given the activity, the app details, a callback for the answer
 * and the current flow parameters. EMPTY never answers, and AUTO_CONFIRM confirms at once.
 */
package app.download.dialog;

import android.app.Activity;

import java.util.Map;

// 下载确认监听
public interface DownloadConfirmListener {

    DownloadConfirmListener EMPTY = new DownloadConfirmListener() {
        // Leaves the callback uncalled, so whoever waits on confirm or cancel gets neither.
        @Override
        public void handle(Activity activity, AppInfo appInfo, ConfirmCallback callback, Map currentFlowParams) {
        }

        @Override
        public String toString() {
            return "STTDownloadConfirmListenerEmpty";
        }
    };

    DownloadConfirmListener AUTO_CONFIRM = new DownloadConfirmListener() {
        @Override
        public void handle(Activity activity, AppInfo appInfo, ConfirmCallback callback, Map currentFlowParams) {
            // Confirms immediately without showing anything or reading the app info; a null
            // callback would throw NullPointerException.
            callback.onConfirm();
        }
    };

    void handle(Activity act, AppInfo appInfo, ConfirmCallback callback, Map currentFlowParams);
}
