package ad.sdk.callback;

/**
 * Tracks a download: progress, pause and failure each carry the progress value, then finish, idle
 * and installed.
 */
public interface DownloadCallback {

    void onProgress(int process);

    void onPaused(int process);

    void onFailed(int process);

    void onDownloadFinished();

    void onIdle();

    void onInstalled();

}
