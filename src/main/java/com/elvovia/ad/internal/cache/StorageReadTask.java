/*
 * Prepares a CacheEntry for decoding and reports the outcome to a CacheEntry.LoadListener; when
 * the write fails, the entry stays not ready.
 */
package com.elvovia.ad.internal.cache;

import com.elvovia.ad.internal.storage.StorageContext;
import com.elvovia.ad.internal.util.Result;

// Writes an empty file to the backup storage, then marks the entry ready.
public class StorageReadTask implements Runnable {
    public StorageReadTask(CacheEntry entry, CacheEntry.LoadListener listener) {
        this.entry = entry;
        this.listener = listener;
    }

    @Override
    public final void run() {
        StorageContext fileStorage = this.entry.backupStorage;
        Result<Void> result = fileStorage.storage.write(fileStorage.key, new byte[]{});

        if (!result.success) {
            ((CacheEntry.LoadListener)this.listener).onFailed(result.error);
            return;
        }

        boolean hasPendingLoad;
        synchronized (this.entry.lock) {
            // Reading the queue and setting ready under one lock pairs with ImageCache.load. Loads
            // queued before this point are decoded by the task posted below, and later loads post
            // their own.
            hasPendingLoad = !this.entry.waitingLoads.isEmpty();
            this.entry.ready = true;
        }

        ((CacheEntry.LoadListener)this.listener).onLoaded();

        if (hasPendingLoad) {
            CacheEntry targetEntry = this.entry;
            targetEntry.handler.post(new BitmapDecodeTask(targetEntry));
        }
    }

    public final CacheEntry entry;
    public final Object listener;
}
