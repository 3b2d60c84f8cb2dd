package task.scheduling;

/**
 * Callback interface taking the finished PriorityTask as its only argument.
 */
public interface TaskListener {
    void onComplete(PriorityTask task);
}
