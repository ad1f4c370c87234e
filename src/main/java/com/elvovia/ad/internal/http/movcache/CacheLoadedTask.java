/*
 * Asks MovieCacheManager.loadMovie to cache the movie of an ad instance with the LOADED state, and
 * drains the manager's queue only when a listener was actually registered.
 */
package com.elvovia.ad.internal.http.movcache;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.context.AdInstanceContext;
import com.elvovia.ad.internal.http.AdRef;
import com.elvovia.ad.internal.http.LoadState;
import com.elvovia.ad.internal.util.Result;

public class CacheLoadedTask implements Runnable {
    public final MovieCacheManager manager;

    public final AdInstanceContext context;

    public CacheLoadedTask(@NonNull MovieCacheManager manager, @NonNull AdInstanceContext context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        AdRef ref = new AdRef(null, context, LoadState.LOADED);
        Result<Boolean> r = manager.loadMovie(ref);
        // A false value means no download was needed, for example a ready cache or a dead request,
        // so no drain happens.
        if (r.success && r.value) {
            MovieCacheManager.drainQueue(manager);
        }
    }
}
