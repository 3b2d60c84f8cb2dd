package ad.sdk.callback;

/**
 * Creates new AdRenderTask instances; AdTaskRegistry maps slot ids to these factories.
 */
public interface AdTaskFactory {

    AdRenderTask createTask();
}
