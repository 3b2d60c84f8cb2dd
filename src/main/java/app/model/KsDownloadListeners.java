/*
 * Builds a KsAppDownloadListener that mirrors Ks SDK download events onto an AdItemBase. Each
 * handled event first stores an AdStrategy with a fixed code and progress on the item, then
 * forwards the event to every DownloadCallback still held in the item's listener set. The start
 * event is ignored. The finished, failed and progress callbacks cast the item to KsMaterial, so
 * the item must be one. Holders whose get returns null are skipped, and a null listener set stops
 * forwarding after the strategy is saved.
 */
package app.model;

import com.kwad.sdk.api.KsAppDownloadListener;

import ad.mediation.sdk.core.common.AdListenerHolder;
import ad.sdk.callback.AdStrategy;
import ad.sdk.callback.DownloadCallback;
import ad.mediation.request.AdItemBase;
import app.sdk.config.locator.ServiceLocator;
import ads.util.ToastApi;

import java.util.HashSet;

public class KsDownloadListeners {

    private static ToastApi toastApi = ServiceLocator.get(ToastApi.class);

    public static KsAppDownloadListener createDownloadListener(final AdItemBase item) {
        KsAppDownloadListener downloadListener = new KsAppDownloadListener() {
            @Override
            public void onDownloadStarted() {

            }

            @Override
            public void onDownloadFinished() {
                ((KsMaterial) item).downloading = false;
                // The codes used are 1 for idle, 2 for progress, 3 for finished, 4 for installed
                // and 5 for failed. Listeners that read the item's strategy see the new state
                // before their own callback runs.
                AdStrategy record = new AdStrategy(3, 100);
                item.setStrategy(record);
                HashSet<AdListenerHolder<DownloadCallback>> holders = item.getListeners();
                if (holders == null) return;
                for (AdListenerHolder<DownloadCallback> holder : holders) {
                    DownloadCallback listener = holder.get();
                    if (listener != null) {
                        listener.onDownloadFinished();
                    }
                }
            }

            @Override
            public void onIdle(){
                // Idle resets progress to 0 but leaves the downloading flag untouched, unlike the
                // finished and failed events.
                AdStrategy record = new AdStrategy(1, 0);
                item.setStrategy(record);

                HashSet<AdListenerHolder<DownloadCallback>> holders = item.getListeners();
                if (holders == null) return;
                for (AdListenerHolder<DownloadCallback> holder : holders) {
                    DownloadCallback listener = holder.get();
                    if (listener != null) {
                        listener.onIdle();
                    }
                }
            }

            @Override
            public void onDownloadFailed() {
                ((KsMaterial)item).downloading = false;
                // Failure is passed to listeners with progress 0.
                AdStrategy record=new AdStrategy(5,0);
                item.setStrategy(record);
                HashSet<AdListenerHolder<DownloadCallback>> holders = item.getListeners();
                if (holders == null) return;
                for (AdListenerHolder<DownloadCallback> holder : holders) {
                    DownloadCallback listener = holder.get();
                    if (listener != null) {
                        listener.onFailed(0);
                    }
                }


            }

            @Override
            public void onProgressUpdate(int progress) {
                ((KsMaterial) item).downloading = true;
                // Values above 100 are capped; for example 120 becomes 100 in both the stored
                // strategy and onProgress. Negative values pass through unchanged.
                if (progress > 100) {
                    progress = 100;
                }
                AdStrategy record = new AdStrategy(2, progress);
                item.setStrategy(record);

                HashSet<AdListenerHolder<DownloadCallback>> holders = item.getListeners();
                if (holders == null) return;

                for (AdListenerHolder<DownloadCallback> holder : holders) {
                    DownloadCallback listener = holder.get();
                    if (listener != null) {
                        // Progress updates reach listeners through onProgress with the capped value.
                        listener.onProgress(progress);
                    }
                }
            }

            @Override
            public void onInstalled() {
                // Installed leaves the downloading flag as the last finished, failed or progress
                // event set it.
                AdStrategy record = new AdStrategy(4, 100);
                item.setStrategy(record);
                HashSet<AdListenerHolder<DownloadCallback>> holders = item.getListeners();
                if (holders == null) return;
                for (AdListenerHolder<DownloadCallback> holder : holders) {
                    DownloadCallback listener = holder.get();
                    if (listener != null) {
                        listener.onInstalled();
                    }
                }
            }
        };
        return downloadListener;
    }
}
