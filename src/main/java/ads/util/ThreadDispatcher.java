/*
 * Declares posting of tasks to the main or a background thread, delayed posting and removal,
 * handler access and thread priority.
 */
package ads.util;

import android.os.Handler;

/**
 * 线程调度接口
 */
public interface ThreadDispatcher {

    void postToMainThread(Runnable task);

    void postToBackground(Runnable task);

    /**
     * 获得子线程的Handler
     */
    Handler getBackgroundHandler();

    Handler getMainHandler();

    void removeCallbacks(Runnable runnable);

    void postDelayed(Runnable runnable, long delayMillis);

    void setThreadPriority(int priority);
}
