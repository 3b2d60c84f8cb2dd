/*
 * The constructor creates the worker thread once, and it stays alive as long as this object.
 * Background posts run one at a time, in post order, on that thread. Main posts go through the
 * main looper.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import ads.util.ThreadDispatcher;

/**
 * One background HandlerThread for the SDK's small jobs, plus the main looper.
 */
public class ThreadHelper implements ThreadDispatcher {
    private final HandlerThread thread;
    private final Handler background;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ThreadHelper() {
        thread = new HandlerThread("sdk-worker");
        // getLooper returns null for a thread that has not started, so start must come first;
        // after start, getLooper waits until the looper is ready.
        thread.start();
        background = new Handler(thread.getLooper());
    }

    @Override
    public void postToMainThread(Runnable task) {
        main.post(task);
    }

    @Override
    public void postToBackground(Runnable task) {
        background.post(task);
    }

    @Override
    public Handler getBackgroundHandler() {
        return background;
    }

    @Override
    public Handler getMainHandler() {
        return main;
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        // Clears pending posts of this runnable from both queues, so it works whichever queue the
        // runnable was posted to; a task that is already running is not stopped.
        background.removeCallbacks(runnable);
        main.removeCallbacks(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        // Delayed posts always run on the worker thread, never on the main thread.
        background.postDelayed(runnable, delayMillis);
    }

    @Override
    public void setThreadPriority(int priority) {
        // Changes the worker thread's priority by its Linux thread id, not the caller's priority.
        Process.setThreadPriority(thread.getThreadId(), priority);
    }
}
