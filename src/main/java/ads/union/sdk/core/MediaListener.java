package ads.union.sdk.core;

/**
 * Receives the playback events of media bound by AdData.bindMediaView.
 */
public interface MediaListener {
}
