/*
 * Holds one cache snapshot as a final field that the constructor sets once.
 */
package com.elvovia.ad.internal.context;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.elvovia.ad.internal.cache.CacheSnapshot;

public class AdCacheContext {

    @NonNull
    public final CacheSnapshot cache;

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public AdCacheContext(@NonNull CacheSnapshot cache, @NonNull AdSession session) {
        this.cache = cache;
    }
}
