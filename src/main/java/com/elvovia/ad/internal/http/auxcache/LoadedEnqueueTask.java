/*
 * Builds an entry in the LOADED state from an ad instance context and appends it to the loaded
 * queue. processQueue serves this queue after the playing queue and before the default one. The
 * task then wakes the manager.
 */
package com.elvovia.ad.internal.http.auxcache;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.context.AdInstanceContext;
import com.elvovia.ad.internal.http.AdRef;
import com.elvovia.ad.internal.http.LoadState;

public class LoadedEnqueueTask implements Runnable {
    @NonNull
    public final DownloadManager manager;
    @NonNull
    public final AdInstanceContext context;

    public LoadedEnqueueTask(@NonNull DownloadManager manager, @NonNull AdInstanceContext context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        AdRef request = new AdRef(null, this.context, LoadState.LOADED);
        AdRequestEntry entry = this.manager.createRequestEntry(request);
        // A null entry means no ad was resolved or the ad has no resource left to download, so
        // nothing is queued.
        if (entry == null) return;
        this.manager.loadedQueue.readyEntries.addLast(entry);
        DownloadManager.wakeUp(this.manager);
    }
}
