/*
 * Holds one shared in-memory LRU cache of up to 2000 TaiStatus entries, keyed by Long.
 */
package com.fennoria.core_taittsuu

import com.fennoria.common.cache.LruCache

import brisatro.entity.TaiStatus

object TaittsuuDBCache {

    // memory cache
    private const val STATUS_CACHE_SIZE = 2000
    val sTaiitsuStatusCache = LruCache<Long, TaiStatus>(STATUS_CACHE_SIZE)
}
