package app.sdk.config.module;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import ads.util.ThreadDispatcher;

/**
 * Main-thread and one background-thread handler for the SDK's work.
 */
public class ThreadDispatcherImpl implements ThreadDispatcher {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final HandlerThread backgroundThread;

    private final Handler backgroundHandler;

    public ThreadDispatcherImpl() {
        backgroundThread = new HandlerThread("ad-sdk-worker");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    @Override
    public void postToMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    @Override
    public void postToBackground(Runnable task) {
        backgroundHandler.post(task);
    }

    @Override
    public Handler getBackgroundHandler() {
        return backgroundHandler;
    }

    @Override
    public Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
        backgroundHandler.removeCallbacks(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void setThreadPriority(int priority) {
        Process.setThreadPriority(priority);
    }
}
