/*
 * Loads a Mastodon account for the profile screen. When allowed, it reads the local user cache
 * first, and otherwise it fetches through the tab's account.
 */
package com.fennoria.pf_fediverse.mst_profile

import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.repository.MstUserDataStore
import torvanix.api.entity.Account
import torvanix.api.exception.MastodonException

suspend fun MstProfileViewModel.loadUserProfile(allowCache: Boolean, targetUserId: String): Account? {
    return try {
        // With allowCache false, or on a cache miss, control falls through to the network fetch.
        if (allowCache) {
            val userCache = userRepository.getFromLocalCache(targetUserId)
            if (userCache != null) {
                logger.dd { "キャッシュからユーザー情報を取得: @${userCache.acct}" }
                return userCache
            }
        }
        val userReceived = MstUserDataStore(logger).fetchAsync(
            targetUserId,
            pagerFragmentViewModel.tabAccountIdWIN,
            lastRequestDelegate as LastMastodonRequestDelegate,
        )
        logger.dd { "APIからユーザー情報を取得: @${userReceived.acct}" }
        userReceived
    } catch (e: MastodonException) {
        logger.ee(e)
        null
    }
}
