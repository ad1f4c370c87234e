/*
 * Finds a user by screen name, first in a shared in-memory cache keyed by screen name and, on a
 * miss, through a repository built for the given account and name. A user loaded that way is put
 * into the same cache, so later lookups for that name skip the repository. Null means neither
 * source gave a user.
 */
package com.fennoria.timeline_renderer_impl

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core_tw.repository.TwGraphQLUserByScreenNameRepository
import com.fennoria.domain.AccountId
import com.fennoria.domain.ScreenName
import com.fennoria.domain_tw.TwitterDBCache
import jp.quasatro.util.MyLogger
import twitter4j.User

object ReplyUserInfoLoadUseCase {

    /**
     * screenNameを元にUser情報を取得する(メモリキャッシュになければAPIから)
     */
    suspend fun loadUserFromAPIAsync(
        screenName: ScreenName,
        accountId: AccountId,
        logger: MyLogger
    ): User? {

        // from memory cache
        val userTemp = TwitterDBCache.sUserCacheByScreenName.get(screenName)
        if (userTemp != null) {
            logger.dd { "memory cache loaded[$screenName]" }
            return userTemp
        }

        // from API
        val repository: AbstractCacheFileRepository2<User> =
            TwGraphQLUserByScreenNameRepository(accountId, logger, screenName.rawValue)
        val user: User? = repository.loadAsyncOrNull(false)
        // A null result is not cached, so the next call for the same name asks the repository
        // again.
        if (user != null) {
            // キャッシュに保存
            TwitterDBCache.sUserCacheByScreenName.put(screenName, user)
            return user
        }

        return null
    }
}
