/*
 * Holds one shared LruCache of MuteCheckResult values keyed by String, sized by MUTE_CACHE_SIZE
 * (300).
 */
package com.fennoria.shared_core

import com.fennoria.domain.MuteCheckResult
import t.LruCache

object SharedAppCache {

    private const val MUTE_CACHE_SIZE = 300
    val sMuteStatusIdCache = LruCache<String, MuteCheckResult>(MUTE_CACHE_SIZE)

}
