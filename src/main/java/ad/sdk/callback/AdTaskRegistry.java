package ad.sdk.callback;

/**
 * Maps a slot id string to the AdTaskFactory that makes its render tasks.
 */
public interface AdTaskRegistry {

    AdTaskFactory getTaskFactory(String slotId);

    void registerTaskFactory(String slotId, AdTaskFactory factory);
}
