/*
 * Looks up a user by id, trying the local cache first when allowed and falling back to an API
 * fetch; any exception is logged and turned into null.
 */
package com.fennoria.pf_fediverse.mky_profile

import com.fennoria.core_fediverse.LastMisskeyRequestDelegate
import com.fennoria.core_fediverse.repository.MkyUserDataStore
import misskey4j.entity.User

internal suspend fun MkyProfileViewModel.loadUserProfileOrNull(
    allowCache: Boolean,
    targetUserId: String,
): User? {
    @Suppress("TooGenericExceptionCaught")
    return try {
        if (allowCache) {
            // A cache miss yields null and falls through to the fetch below, while a hit returns
            // at once.
            userRepository.getFromLocalCache(targetUserId, true)?.also {
                logger.dd { "キャッシュからユーザー情報を取得: @${it.username}" }
                return it
            }
        }
        // If lastRequestDelegate is not a LastMisskeyRequestDelegate, the cast throws, and the
        // catch below returns null.
        MkyUserDataStore(logger).fetchAsync(
            targetUserId,
            pagerFragmentViewModel.tabAccountIdWIN,
            lastRequestDelegate as LastMisskeyRequestDelegate
        ).also {
            logger.dd { "APIからユーザー情報を取得: @${it.username}" }
            return it
        }
    } catch (e: Exception) {
        logger.ee(e)
        return null
    }
}
