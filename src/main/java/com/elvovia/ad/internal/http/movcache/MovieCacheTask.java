/*
 * Registers a PartialCacheBridge for a movie ad instance, so the manager's download of that movie
 * feeds the given partial cache config, and drains the manager's queue when registerListener
 * reports that the listener was added.
 */
package com.elvovia.ad.internal.http.movcache;

import android.support.annotation.NonNull;

import com.elvovia.ad.CreativeType;
import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.Resource;
import com.elvovia.ad.internal.cache.CacheEntry;
import com.elvovia.ad.internal.context.AdInstanceContext;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheConfig;
import com.elvovia.ad.internal.util.Result;

public class MovieCacheTask implements Runnable {
    public final MovieCacheManager manager;

    public final AdInstanceContext context;

    public final PartialCacheConfig partialCache;

    public MovieCacheTask(@NonNull MovieCacheManager manager,
                          @NonNull AdInstanceContext context,
                          @NonNull PartialCacheConfig partialCache) {
        this.manager = manager;
        this.context = context;
        this.partialCache = partialCache;
    }

    @Override
    public final void run() {
        Ad a = context.ad;
        // Non-movie creatives are ignored; the storage cache entry is looked up so
        // registerListener can skip resources that are already ready.
        if (a.creativeType == CreativeType.MOVIE) {
            Resource resource = a.movieResource;
            CacheEntry entry = manager.storage.getCache(resource);
            Result<Boolean> r = manager.registerListener(resource, entry, new PartialCacheBridge(context, partialCache));
            // A failed size fetch or a ready cache leaves the queue untouched.
            if (r.success && r.value) {
                MovieCacheManager.drainQueue(manager);
            }
        }
    }
}
