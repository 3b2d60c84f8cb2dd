/*
 * Keeps upload tasks in one process-wide queue until flush runs them, in the order they were
 * enqueued, on the background thread.
 */
package ad.sdk.base.lib.report.upload;

import java.util.ArrayList;
import java.util.List;

import ads.util.ThreadDispatcher;
import app.sdk.config.locator.ServiceLocator;

/**
 * Reports held back while the app runs; flush (on app stop) sends them all on the background
 * thread.
 */
public class ReportUploader {

    private static final ReportUploader INSTANCE = new ReportUploader();

    private final List<Runnable> pending = new ArrayList<>();

    public static ReportUploader getInstance() {
        return INSTANCE;
    }

    public synchronized void enqueue(Runnable upload) {
        pending.add(upload);
    }

    public void flush() {
        final List<Runnable> uploads;
        synchronized (this) {
            if (pending.isEmpty()) {
                return;
            }
            // The batch is copied and cleared under the lock, then run outside it, so uploads
            // enqueued while a batch runs wait for the next flush.
            uploads = new ArrayList<>(pending);
            pending.clear();
        }
        ServiceLocator.get(ThreadDispatcher.class).postToBackground(new Runnable() {
            @Override
            public void run() {
                for (Runnable upload : uploads) {
                    upload.run();
                }
            }
        });
    }
}
