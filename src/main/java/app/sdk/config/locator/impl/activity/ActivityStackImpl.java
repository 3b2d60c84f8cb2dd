/*
 * Keeps weak references to created activities in creation order and a count of started activities,
 * fed by the Application lifecycle callbacks this object registers for in its constructor.
 * getTopActivity walks the list from the newest end and returns the first activity still alive;
 * isForeground holds while the started count is above zero. Lifecycle listeners hear each create
 * and destroy, and foreground callbacks hear the count reaching 1 from 0 and returning to 0. The
 * list and count are guarded by this object's lock, while callbacks run outside the lock on
 * copy-on-write lists that allow registering during iteration.
 */
package app.sdk.config.locator.impl.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.sdk.config.lifecycle.ActivityLifecycleListener;
import app.sdk.config.lifecycle.ActivityStack;
import app.sdk.config.lifecycle.ForegroundCallback;

/**
 * Tracks the activities of the application through its lifecycle callbacks.
 */
public class ActivityStackImpl implements ActivityStack, Application.ActivityLifecycleCallbacks {

    /**
     * Weak so the list does not keep activities alive; entries are pruned in onActivityDestroyed.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private final List<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ForegroundCallback> foregroundCallbacks = new CopyOnWriteArrayList<>();
    private int startedCount;

    public ActivityStackImpl(Context context) {
        Context app = context.getApplicationContext();
        // Uses the application context when it is an Application, else the given context; if
        // neither is one, nothing is registered and the stack stays empty.
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(this);
        } else if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public synchronized Activity getTopActivity() {
        // Cleared references are skipped, not removed, here; e.g. [A, B cleared] returns A.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public synchronized boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public boolean isBackground() {
        return !isForeground();
    }

    @Override
    public void registerCallback(ActivityLifecycleListener listener) {
        // A duplicate registration is ignored, so a listener is called once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void registerCallback(ForegroundCallback callback) {
        if (callback != null && !foregroundCallbacks.contains(callback)) {
            foregroundCallbacks.add(callback);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (this) {
            activities.add(new WeakReference<>(activity));
        }
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityCreated(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean changed;
        synchronized (this) {
            // Post-increment compares the old value: a start going 0 to 1 reports foreground, 1 to
            // 2 does not.
            changed = startedCount++ == 0;
        }
        if (changed) {
            for (ForegroundCallback callback : foregroundCallbacks) {
                callback.onAppForeground(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean changed;
        synchronized (this) {
            // Keeps a stop without a matching start from driving the count below zero.
            if (startedCount > 0) {
                startedCount--;
            }
            changed = startedCount == 0;
        }
        if (changed) {
            for (ForegroundCallback callback : foregroundCallbacks) {
                callback.onAppBackground(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (this) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity a = activities.get(i).get();
                // Drops the destroyed activity and any cleared references in one pass; walking
                // backwards keeps the remaining indexes valid after each remove.
                if (a == null || a == activity) {
                    activities.remove(i);
                }
            }
        }
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityDestroyed(activity);
        }
    }
}
