/*
 * Wraps a MovieCacheEntry as a ResponseSink, holding the entry it refers to.
 */
package com.elvovia.ad.internal.http.movcache;

import android.support.annotation.NonNull;

public class EntrySinkAdapter implements ResponseSink {
    public final MovieCacheEntry entry;

    public EntrySinkAdapter(@NonNull MovieCacheEntry movieCacheEntry) {
        this.entry = movieCacheEntry;
    }
}
