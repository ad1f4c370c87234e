/*
 * Loads bitmaps for ad resources through the CacheManager's entries and delivers them to callbacks
 * on the main thread. load shares one PendingBitmapLoad per entry. A caller either joins a decode
 * already in flight, reuses a bitmap still held weakly, or queues a new BitmapDecodeTask, which
 * starts only once the entry is ready. createImageView connects such a load to a CacheImageView.
 */
package com.elvovia.ad.internal.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ad.Resource;
import com.elvovia.ad.internal.storage.CacheManager;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ImageCache {
    public ImageCache(@NonNull CacheManager storage) {
        this.storage = storage;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public interface LoadCallback {
        void onSuccess(@NonNull Bitmap image);
        void onError(@NonNull AdError error);
    }

    public final CacheImageView createImageView(
            @NonNull Context context,
            @NonNull Resource request) {
        CacheImageView view = new CacheImageView(context, this, this.mainHandler, request);
        final ImageViewListener listener = new ImageViewListener(view);
        // Loads keep only weak references to callbacks, so the listener is held here until the
        // result arrives.
        LoadCallback holder = new LoadCallback() {
            @Override
            public void onSuccess(@NonNull Bitmap image) {
                // Removing the holder after delivery lets it and the listener be collected.
                pendingViewCallbacks.remove(this);
                listener.onSuccess(image);
            }

            @Override
            public void onError(@NonNull AdError error) {
                pendingViewCallbacks.remove(this);
                listener.onError(error);
            }
        };
        pendingViewCallbacks.add(holder);
        view.cache.load(view.request, holder);
        return view;
    }

    public final void load(
            @NonNull Resource request,
            @NonNull LoadCallback callback) {
        CacheEntry entry = this.storage.getCache(request);
        PendingBitmapLoad currentLoad;
        final Handler handler = mainHandler;
        final String url = request.url;
        // Creating currentLoad under the entry lock makes every concurrent caller share the same
        // load object.
        synchronized (entry.lock) {
            if (entry.currentLoad == null) {
                entry.currentLoad = new PendingBitmapLoad(entry, url, handler);
            }
            currentLoad = entry.currentLoad;
        }
        Bitmap bitmap = null;
        synchronized (currentLoad.lock) {
            // A decode is already in flight, so adding the callback is enough; that decode will
            // notify it.
            if (currentLoad.ready) {
                currentLoad.listeners.items.add(new WeakReference<>(callback));
                return;
            }

            if (currentLoad.bitmapRef != null) {
                bitmap = currentLoad.bitmapRef.get();
            }

            // No live bitmap: register the callback and mark the load in flight before releasing
            // the lock, so later callers join this load instead of starting another decode.
            if (bitmap == null) {
                currentLoad.listeners.items.add(new WeakReference<>(callback));
                currentLoad.bitmapRef = null;
                currentLoad.ready = true;
            }
        }

        if (bitmap != null) {
            currentLoad.handler.post(new SuccessNotifier(callback, bitmap));
            return;
        }

        CacheEntry targetEntry = currentLoad.entry;
        synchronized (targetEntry.lock) {
            // If the entry is not ready yet, the load stays queued and StorageReadTask posts the
            // decode after its write succeeds. Checking ready under the same lock that
            // StorageReadTask uses means exactly one of the two posts it.
            targetEntry.waitingLoads.add(currentLoad);
            if (!targetEntry.ready) {
                return;
            }
        }

        targetEntry.handler.post(new BitmapDecodeTask(targetEntry));
    }

    @NonNull
    public final Handler mainHandler;
    @NonNull
    public final CacheManager storage;
    private final Set<LoadCallback> pendingViewCallbacks =
            Collections.synchronizedSet(new HashSet<LoadCallback>());
}
