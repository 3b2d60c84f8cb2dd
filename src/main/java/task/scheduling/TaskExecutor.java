/*
 * Wraps every task in an Entry that carries a sequence number shared by both lanes. The pool keeps
 * waiting Entries in a priority queue, so compareTo decides which runs next. The serial lane is a
 * single-thread executor and runs its tasks in the order they were enqueued.
 */
package task.scheduling;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The SDK's task executor: a small pool that takes waiting tasks by priority (IMMEDIATE first,
 * then in arrival order), and one serial lane for enqueued tasks.
 */
public class TaskExecutor implements TaskListener {

    private final AtomicLong sequence = new AtomicLong();
    private final ThreadPoolExecutor pool;
    private final ExecutorService serial = Executors.newSingleThreadExecutor();

    public TaskExecutor() {
        this(4);
    }

    public TaskExecutor(int threads) {
        // Core size equals max size, so a task only waits in the priority queue once every thread
        // is busy. Tasks that find a free thread start at once, whatever their priority.
        pool = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>());
        // Idle threads, core ones included, exit after 30 seconds, and new ones start on the next
        // submit.
        pool.allowCoreThreadTimeOut(true);
    }

    @Override
    public void onComplete(PriorityTask task) {
    }

    @Override
    public void submit(PriorityTask task) {
        pool.execute(new Entry(task, sequence.incrementAndGet()));
    }

    @Override
    public void schedule(PriorityTask task) {
        // Same path as submit, with no delay.
        submit(task);
    }

    @Override
    public void enqueue(final PriorityTask task) {
        serial.execute(new Entry(task, sequence.incrementAndGet()));
    }

    private final class Entry implements Runnable, Comparable<Entry> {
        private final PriorityTask task;
        private final long order;

        Entry(PriorityTask task, long order) {
            this.task = task;
            this.order = order;
        }

        @Override
        public void run() {
            try {
                task.run();
            } finally {
                // Runs even when the task throws, before the exception reaches the worker thread.
                onComplete(task);
            }
        }

        @Override
        public int compareTo(Entry other) {
            int byPriority = task.priority().compareTo(other.task.priority());
            // Equal priorities fall back to the sequence number, so among equals the earlier
            // submission goes first.
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }
    }
}
