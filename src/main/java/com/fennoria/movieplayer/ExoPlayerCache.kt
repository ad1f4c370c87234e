/*
 * Lazily builds a single process-wide media3 SimpleCache in an exoplayer-cache folder under the
 * app's external cache directory, with a least-recently-used evictor, and returns that same
 * instance on every call.
 */
package com.fennoria.movieplayer

import android.content.Context
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

object ExoPlayerCache {
    private const val DEFAULT_MAX_CACHE_SIZE =
        128L * 1024 * 1024 // 128MB

    private var cache: SimpleCache? = null

    /**
     * Synchronized so the null check and construction run as one step; the context is read only on
     * the first call.
     */
    @Synchronized
    fun getExoPlayerCache(context: Context): Cache {
        if (cache == null) {
            val maxCacheSize = DEFAULT_MAX_CACHE_SIZE
            val leastRecentlyUsedCacheEvictor =
                LeastRecentlyUsedCacheEvictor(maxCacheSize)
            // The two-argument constructor keeps the cache index without a DatabaseProvider.
            cache = SimpleCache(
                File(context.externalCacheDir, "exoplayer-cache"),
                leastRecentlyUsedCacheEvictor)
        }
        return cache!!
    }
}
