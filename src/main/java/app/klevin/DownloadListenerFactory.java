/*
 * Turns the Klevin SDK's download events into the mediation layer's form for one ad item. Each of
 * the six SDK callbacks records the new state and progress on the item as an AdStrategy, so code
 * that reads the item later sees the latest state. It then passes the event on to the item's
 * DownloadCallback holders. The item is captured when the listener is created, so each listener
 * serves exactly one item.
 */
package app.klevin;

import com.tencent.klevin.ads.ad.AppDownloadListener;

import java.util.HashSet;

import ad.mediation.sdk.core.common.AdListenerHolder;
import ad.sdk.callback.AdStrategy;
import ad.sdk.callback.DownloadCallback;
import ad.mediation.request.AdItemBase;

/**
 * 下载监听器工厂
 * 负责创建游可赢 SDK 的下载监听器
 */
public class DownloadListenerFactory {

    /**
     * Each callback first stores an AdStrategy on the item and then notifies every registered
     * DownloadCallback. The strategy is stored even when the item has no listener set, and holders
     * whose get() returns null are skipped. State codes pair with callbacks as DownloadButton draws
     * them: 1 onIdle, 2 onProgress, 3 onDownloadFinished, 4 onInstalled, 5 onFailed, 6 onPaused.
     */
    public static AppDownloadListener createListener(final AdItemBase item) {
        // The SDK names its callbacks a to f. Their mapping to states is given in the method
        // comment, so a maintainer must go by the state code each callback builds.
        return new AppDownloadListener() {
            @Override
            public void a(long total, long currentLength, String filename, String path) {
                // The strategy is built only after progress has been clamped, so the stored state
                // and the value passed to the callbacks always match.
                AdStrategy strategy = null;
                int progress = 0;
                // A non-positive total gives 0 instead of dividing by zero. The math is done in
                // long before the cast, so 500 of 2000 bytes gives 100*500/2000 = 25.
                if (total <= 0) {
                    progress = 0;
                } else {
                    // Only the upper bound is clamped below. With a positive total, a negative
                    // currentLength gives a negative progress that passes on unchanged.
                    progress = (int) (100 * currentLength / total);
                }

                // Clamps a current length past the total; for example, 2100 of 2000 would
                // otherwise give 105.
                if (progress > 100) {
                    progress = 100;
                }

                strategy = new AdStrategy(6, progress);
                item.setStrategy(strategy);

                // The listener set is fetched again on every event rather than captured when the
                // listener is created.
                HashSet<AdListenerHolder<DownloadCallback>> listeners = item.getListeners();
                if (listeners == null) return;

                // Notification follows HashSet iteration order, which is unspecified, so callbacks
                // cannot rely on being called in any order.
                for (AdListenerHolder<DownloadCallback> holder : listeners) {
                    DownloadCallback callback = holder.get();
                    if (callback != null) {
                        callback.onPaused(progress);
                    }
                }
            }

            @Override
            public void b(long total, long currentLength, String filename, String path) {
                AdStrategy strategy = null;
                int progress = 0;
                if (total <= 0) {
                    progress = 0;
                } else {
                    // Integer division truncates: 1999 of 2000 bytes gives 199900 / 2000 = 99, so
                    // 100 appears only once the whole total has arrived.
                    progress = (int) (100 * currentLength / total);
                }

                if (progress > 100) {
                    progress = 100;
                }
                // State 2 is stored on every progress event, so the item always holds the most
                // recent percentage.
                strategy = new AdStrategy(2, progress);
                item.setStrategy(strategy);

                HashSet<AdListenerHolder<DownloadCallback>> listeners = item.getListeners();
                if (listeners == null) return ;

                for (AdListenerHolder<DownloadCallback> holder : listeners) {
                    DownloadCallback callback = holder.get();
                    if (callback != null) {
                        callback.onProgress(progress);
                    }
                }
            }

            @Override
            public void c(long total, String filename, String path) {
                AdStrategy strategy = null;
                // Finished and installed always report 100 and idle always reports 0, whatever the
                // byte counts.
                strategy = new AdStrategy(3, 100);
                // The byte total and file names are ignored; only the state is recorded.
                item.setStrategy(strategy);

                HashSet<AdListenerHolder<DownloadCallback>> listeners = item.getListeners();
                if (listeners == null) return;

                for (AdListenerHolder<DownloadCallback> holder : listeners) {
                    DownloadCallback callback = holder.get();
                    if (callback != null) {
                        callback.onDownloadFinished();
                    }
                }
            }

            @Override
            public void d(long total, long currentLength, String filename, String path) {
                AdStrategy strategy = null;
                int progress = 0;

                if (total <= 0) {
                    progress = 0;
                } else {
                    // onFailed receives the percentage reached when the download stopped, computed
                    // by the same rule as progress.
                    progress = (int) (100 * currentLength / total);
                }

                if (progress > 100) {
                    progress = 100;
                }

                strategy = new AdStrategy(5, progress);
                item.setStrategy(strategy);

                HashSet<AdListenerHolder<DownloadCallback>> listeners = item.getListeners();
                if (listeners == null) return;

                for (AdListenerHolder<DownloadCallback> holder : listeners) {
                    DownloadCallback callback = holder.get();
                    if (callback != null) {
                        callback.onFailed(progress);
                    }
                }
            }

            @Override
            public void e() {
                AdStrategy strategy = null;
                // The idle callback carries no byte counts, so it resets the stored progress to 0.
                strategy = new AdStrategy(1, 0);
                item.setStrategy(strategy);

                HashSet<AdListenerHolder<DownloadCallback>> listeners = item.getListeners();
                if (listeners == null) return;

                for (AdListenerHolder<DownloadCallback> holder : listeners) {
                    DownloadCallback callback = holder.get();
                    if (callback != null) {
                        callback.onIdle();
                    }
                }
            }


            @Override
            public void f(String name, String path) {
                // The installed callback receives only a name and a path, and neither affects the
                // stored state.
                AdStrategy strategy = new AdStrategy(4, 100);
                item.setStrategy(strategy);

                HashSet<AdListenerHolder<DownloadCallback>> listeners = item.getListeners();
                if (listeners == null) return;

                for (AdListenerHolder<DownloadCallback> holder : listeners) {
                    DownloadCallback callback = holder.get();
                    if (callback != null) {
                        callback.onInstalled();
                    }
                }
            }
        };
    }
}
