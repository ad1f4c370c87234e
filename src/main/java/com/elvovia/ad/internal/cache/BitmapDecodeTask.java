/*
 * Decodes a cache entry's stored bytes into bitmaps for the PendingBitmapLoads queued on it. It
 * runs on the entry's handler, posted by ImageCache.load or StorageReadTask. It takes the waiting
 * list, reads the file once and decodes it for each load. Failures are reported through
 * notifyError; on success it keeps a weak bitmap reference and posts a SuccessNotifier to each
 * listener.
 */
package com.elvovia.ad.internal.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.storage.ByteSlice;
import com.elvovia.ad.internal.util.InstanceList;
import com.elvovia.ad.internal.util.Result;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

// Task to decode the requested bitmap
// On error, it will update the pending operations
public class BitmapDecodeTask implements Runnable {
    public BitmapDecodeTask(CacheEntry entry) {
        this.entry = entry;
    }

    @Override
    public final void run() {
        ArrayList<PendingBitmapLoad> targetLoads;
        synchronized (this.entry.lock) {
            // The list is swapped for a fresh one under the entry lock. Loads queued while this
            // task runs are then left for the next decode task rather than handled twice. An empty
            // list means another task already took the loads.
            targetLoads = this.entry.waitingLoads;

            if (targetLoads.isEmpty()) {
                return;
            }

            this.entry.waitingLoads = new ArrayList<>();
        }

        Result<ByteSlice> bytes = this.entry.storage.storage.read(this.entry.storage.key);
        // A read failure is reported to every taken load with the same error.
        if (!bytes.success) {
            for (PendingBitmapLoad pendingLoad : targetLoads) {
                pendingLoad.notifyError(bytes.error);
            }
            return;
        }

        for (PendingBitmapLoad pendingLoad : targetLoads) {
            Result<Bitmap> bitmapResult;
            try {
                Bitmap bitmap = BitmapFactory.decodeByteArray(
                        bytes.value.bytes,
                        0 /* offset */,
                        bytes.value.length);
                if (bitmap != null) {
                    bitmapResult = Result.success(bitmap);
                } else {
                    bitmapResult = Result.failure(new AdError(ErrorCode.BITMAP_DECODE_RETURNED_NULL, String.format(
                            "BitmapFactory.decodeByteArray return null: URL: %s, Size: %d.",
                            pendingLoad.url, bytes.value.length), null));
                }
            } catch (OutOfMemoryError error) {
                // Running out of memory on a large bitmap becomes a failure result for this load
                // instead of propagating.
                bitmapResult = Result.failure(new AdError(ErrorCode.BITMAP_DECODE_OUT_OF_MEMORY, String.format(
                        "BitmapFactory.decodeByteArray raise OutOfMemoryError: URL: %s, Size: %d.",
                        pendingLoad.url, bytes.value.length), error));
            }
            if (!bitmapResult.success) {
                pendingLoad.notifyError(bitmapResult.error);
                continue;
            }

            ArrayList<ImageCache.LoadCallback> targetListeners;
            synchronized (pendingLoad.lock) {
                // Clearing ready marks the load as no longer in flight. While the weakly held
                // bitmap is alive, the next ImageCache.load reuses it; once it has been collected,
                // that call queues a new decode.
                pendingLoad.ready = false;
                pendingLoad.bitmapRef = new WeakReference<>(bitmapResult.value);
                targetListeners = pendingLoad.listeners.take();
                pendingLoad.listeners = new InstanceList<>();
            }

            for (ImageCache.LoadCallback callback : targetListeners) {
                pendingLoad.handler.post(new SuccessNotifier(callback, bitmapResult.value));
            }
        }
    }

    public final CacheEntry entry;
}
