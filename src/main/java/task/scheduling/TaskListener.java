package task.scheduling;

/**
 * Callback interface taking the finished PriorityTask as its only argument.
 */
public interface TaskListener {
    void onComplete(PriorityTask task);

    /** Runs the task on the pool, by priority. */
    void submit(PriorityTask task);

    /** Runs the task on the pool after the tasks already waiting at its priority. */
    void schedule(PriorityTask task);

    /** Runs the task after every task enqueued before it, one at a time. */
    void enqueue(PriorityTask task);
}
