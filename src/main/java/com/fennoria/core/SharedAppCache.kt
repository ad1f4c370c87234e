/*
 * Holds a process-wide LRU cache of mute check results keyed by string and capped at 300 entries.
 * clearAllCache evicts every entry.
 */
package com.fennoria.core

import com.fennoria.common.cache.LruCache
import com.fennoria.domain.MuteCheckResult

object SharedAppCache {
    private const val MUTE_CACHE_SIZE = 300
    val sMuteStatusIdCache = LruCache<String, MuteCheckResult>(MUTE_CACHE_SIZE)

    fun clearAllCache() {
        sMuteStatusIdCache.evictAll()
    }
}
