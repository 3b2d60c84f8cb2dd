/*
 * Keeps a queue of ad items that admits only AdItem entries, and admits entries that need an
 * Activity only while that Activity is live. Each instance registers a lifecycle listener with the
 * ActivityStack in its constructor. When an Activity is reported destroyed, the listener purges
 * entries bound to it and any other entries whose Activity is no longer active. Both add and
 * removeForActivity synchronize on the queue, so a purge from the lifecycle callback cannot
 * interleave with an insertion.
 */
package ad.mediation.request;

import android.app.Activity;

import ad.sdk.callback.AdInfoProvider;
import ads.util.ActivityProvider;
import app.sdk.config.lifecycle.ActivityLifecycleAdapter;
import app.sdk.config.lifecycle.ActivityStack;
import app.sdk.config.locator.ServiceLocator;

import java.util.Iterator;

/**
 * 队列：创建时为“带 Activity 的 AdItem”自动绑定 Activity 生命周期，
 * 在 Activity 销毁或不再有效时自动从队列中清理相关缓存。
 */
public class ActivityBoundQueue<T extends AdInfoProvider> extends BaseQueue<T> {

    private ActivityLifecycleAdapter activityListener = new ActivityLifecycleAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            // The adapter's own handling runs first; the purge then drops entries whose Activity
            // is this one or is no longer active.
            removeForActivity(activity);
        }
    };

    public ActivityBoundQueue() {
        // 构造即注册生命周期
        ServiceLocator.get(ActivityStack.class).registerCallback(activityListener);
    }

    /**
     * 加入队列：
     * - 若 item 为 AdItem 且 requiresActivity()=true，则：
     *   1) activity 为 null：不入队；
     *   2) ServiceLocator.get(ActivityProvider.class).isActive(activity)==false：不入队；
     *   3) 通过校验：执行 super.add(item)。
     * - 若 item 为 AdItem 且不需要绑定 Activity：直接 super.add(item)。
     * - null 或其他类型：不入队。
     */
    @Override
    public synchronized void add(T item) {
        if (item == null) return;
        if (!(item instanceof AdItem)) return;

        AdItem adItem = (AdItem) item;
        if (adItem.requiresActivity()) {
            Activity activity = adItem.getActivity();
            if (activity == null) return;
            boolean alive = ServiceLocator.get(ActivityProvider.class).isActive(activity);
            if (!alive) return;
        }
        super.add(item);
    }

    /**
     * 移除指定 Activity 相关的缓存（由生命周期回调触发或外部主动触发）
     */
    public synchronized void removeForActivity(Activity activity) {
        // Walks with an explicit Iterator so entries can be dropped through it.remove() during the
        // walk; entries that do not require an Activity are never removed by this method.
        Iterator<T> it = items.iterator();
        while (it.hasNext()) {
            T item = it.next();
            if (item == null) continue;

            AdItem adItem = (AdItem) item;
            if (adItem.requiresActivity()) {
                Activity itemActivity = adItem.getActivity();
                // Identity comparison: only the very same Activity instance matches.
                if (itemActivity == activity) {
                    it.remove();
                } else if (!ServiceLocator.get(ActivityProvider.class).isActive(itemActivity)) {
                    // 顺带清理那些 Activity 已失效的条目
                    it.remove();
                }
            }
        }
    }
}
