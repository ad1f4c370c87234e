/*
 * Clears pendingToken so any scheduled retry does nothing, then calls getLoadState; unlike
 * drainQueue it neither preempts downloads nor re-queues failed entries.
 */
package com.elvovia.ad.internal.http.movcache;

import android.support.annotation.NonNull;

public class PendingClearTask implements Runnable {
    public final MovieCacheManager manager;

    public PendingClearTask(@NonNull MovieCacheManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.pendingToken = null;
        manager.getLoadState();
    }
}
