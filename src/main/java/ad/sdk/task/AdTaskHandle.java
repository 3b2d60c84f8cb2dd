package ad.sdk.task;

/**
 * A download started for an ad through the app's DownloaderFactory.
 */
public interface AdTaskHandle {
}
