package ad.sdk.callback;

import ad.sdk.task.AdTaskHandle;

/**
 * Creates a task handle that downloads one URL to a destination path.
 */
public interface DownloaderFactory {
    AdTaskHandle createDownloader(String downloadUrl, String destPath);
}
