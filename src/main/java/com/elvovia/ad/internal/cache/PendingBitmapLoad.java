/*
 * Tracks one bitmap load for a CacheEntry: its callbacks, whether a decode is in flight, and the
 * last decoded bitmap held weakly. ImageCache.load and BitmapDecodeTask change this state under
 * its lock and post results to its handler.
 */
package com.elvovia.ad.internal.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.util.InstanceList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PendingBitmapLoad implements CacheEntry.Observer {
    @NonNull
    public final CacheEntry entry;
    @NonNull
    public final String url;
    @NonNull
    public final Handler handler;
    @NonNull
    public final Object lock;
    /**
     * True while a decode is queued or running; it is cleared on success and on error.
     */
    public boolean ready;
    @Nullable
    public WeakReference<Bitmap> bitmapRef;
    public InstanceList<ImageCache.LoadCallback> listeners;

    public PendingBitmapLoad(@NonNull CacheEntry entry, @NonNull String url, @NonNull Handler handler) {
        this.entry = entry;
        this.url = url;
        this.handler = handler;
        this.lock = new Object();
        this.ready = false;
        this.bitmapRef = null;
        this.listeners = new InstanceList<>();
    }

    // Notify all listeners that an error occurred and update internal state.
    public final void notifyError(@NonNull AdError error) {
        ArrayList<ImageCache.LoadCallback> targetListeners;
        synchronized (this.lock) {
            // Clearing ready lets the next ImageCache.load queue a fresh decode. Each taken
            // callback then gets its own ErrorNotifier on the handler.
            this.ready = false;
            targetListeners = this.listeners.take();
            this.listeners = new InstanceList<>();
        }
        for (ImageCache.LoadCallback callback : targetListeners) {
            this.handler.post(new ErrorNotifier(callback, error));
        }
    }
}
