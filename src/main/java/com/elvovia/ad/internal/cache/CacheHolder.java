/*
 * Holds the current CacheSnapshot and replaces it as a whole through update. It keeps weak
 * references to every snapshot in history and notifies MediaConfigListeners when the media config
 * changes.
 */
package com.elvovia.ad.internal.cache;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.media_config.MediaConfig;
import com.elvovia.ad.internal.util.InstanceList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CacheHolder {
    public CacheHolder(@NonNull CacheSnapshot initial) {
        this.current = initial;
        this.history = new InstanceList<>();
        // The initial snapshot is the first entry in history.
        this.history.items.add(new WeakReference<>(initial));
        this.observers = new InstanceList<>();
    }

    public interface CacheUpdater {
        // Should return a new snapshot.
        CacheSnapshot apply(CacheSnapshot beforeUpdate);
    }

    // Update the current snapshot with the updater and notify the observers
    // when a new, non-null media config is set.
    public final void update(CacheUpdater updater) {
        final CacheSnapshot oldSnapshot;
        final CacheSnapshot newSnapshot;
        final ArrayList<MediaConfigListener> listeners;
        synchronized (this.lock) {
            oldSnapshot = this.current;
            // The updater runs inside the lock, so concurrent updates apply one after another,
            // each seeing the previous result.
            newSnapshot = updater.apply(oldSnapshot);
            this.current = newSnapshot;
            this.history.items.add(new WeakReference<>(newSnapshot));
            listeners = this.observers.take();
        }
        // Listeners are called outside the lock, and only when the config object itself changed to
        // a non-null one. A change from null to a config notifies; keeping the same object or
        // changing to null does not.
        if (oldSnapshot.mediaConfig != newSnapshot.mediaConfig) {
            if (newSnapshot.mediaConfig != null) {
                for (MediaConfigListener listener : listeners) {
                    listener.onMediaConfigChanged(newSnapshot.mediaConfig);
                }
            }
        }
    }

    @NonNull
    public final CacheSnapshot get() {
        synchronized (this.lock) {
            return this.current;
        }
    }

    @NonNull
    public CacheSnapshot current;
    @NonNull
    public final InstanceList<CacheSnapshot> history;
    @NonNull
    public final InstanceList<MediaConfigListener> observers;
    @NonNull
    public final Object lock = new Object();
}
