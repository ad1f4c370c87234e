/*
 * Takes an entry out of the manager's running set, then calls getLoadState so the freed slot can
 * start the next waiting entry.
 */
package com.elvovia.ad.internal.http.movcache;

import android.support.annotation.NonNull;

public class EntryRemoveTask implements Runnable {
    public final MovieCacheManager manager;

    public final MovieCacheEntry entry;

    public EntryRemoveTask(@NonNull MovieCacheManager dm, @NonNull MovieCacheEntry de) {
        this.manager = dm;
        this.entry = de;
    }

    @Override
    public final void run() {
        manager.activeEntries.remove(entry);
        manager.getLoadState();
    }
}
