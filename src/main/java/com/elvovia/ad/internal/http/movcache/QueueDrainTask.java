/*
 * Wraps MovieCacheManager.drainQueue in a Runnable so the full re-plan can be posted to a Handler
 * or executor.
 */
package com.elvovia.ad.internal.http.movcache;

import android.support.annotation.NonNull;

public class QueueDrainTask implements Runnable {
    public final MovieCacheManager manager;

    public QueueDrainTask(@NonNull MovieCacheManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        MovieCacheManager.drainQueue(manager);
    }
}
