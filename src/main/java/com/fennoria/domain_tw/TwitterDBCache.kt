/*
 * Holds process-wide LRU caches on a singleton. Statuses and wrapped tweets are keyed by id, up to
 * 2000 each. Users are keyed by id or by screen name.
 */
package com.fennoria.domain_tw

import com.fennoria.common.cache.LruCache
import com.fennoria.domain.ScreenName

import twitter4j.Status
import twitter4j.User

object TwitterDBCache {

    private const val STATUS_CACHE_SIZE = 2000

    val sStatusCache = LruCache<Long, Status>(STATUS_CACHE_SIZE)
    val sTweetCache = LruCache<Long, TweetWrap>(STATUS_CACHE_SIZE)


    ///////////////////////////////////////////////////////////////////////////
    // ユーザキャッシュ
    ///////////////////////////////////////////////////////////////////////////

    private const val USER_CACHE_SIZE = 5
    /**
     * Twice the id cache size, so 10 entries against 5.
     */
    private const val USER_SCREEN_NAME_CACHE_SIZE =
        USER_CACHE_SIZE * 2

    val sUserCacheByUserId = LruCache<Long, User>(USER_CACHE_SIZE)

    val sUserCacheByScreenName = LruCache<ScreenName, User>(USER_SCREEN_NAME_CACHE_SIZE)
}
