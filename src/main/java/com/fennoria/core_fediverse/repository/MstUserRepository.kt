/*
 * Resolves a Mastodon account by id in three tiers: the shared in-memory cache, then a JSON file
 * cached under the tab's account, then the API through MstUserDataStore. Both the file path and
 * the API path leave the result in the in-memory cache, so a repeated lookup for the same id stops
 * at the first tier. A MastodonException is logged and turns into a null result rather than an
 * error.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core.util.CoreProfileUtil2
import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.FediverseDBCache2
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Account
import torvanix.api.exception.MastodonException

/**
 * マストドンのユーザ情報関連repository
 */
class MstUserRepository
    (private val logger: MyLogger, private val tabAccountIdWIN: AccountIdWIN) {

    // Returns null only when both caches miss and the API call throws MastodonException; other
    // exceptions reach the caller.
    suspend fun getAsync(targetUserId: String): Account? {

        // まずローカルキャッシュをチェック
        getFromLocalCache(targetUserId)?.let {
            return it
        }

        // キャッシュになければAPI取得
        try {
            val mstUserDataStore = MstUserDataStore(logger)
            // A new request delegate is built on every API fetch.
            val user = mstUserDataStore.fetchAsync(targetUserId, tabAccountIdWIN, LastMastodonRequestDelegate(logger))
            logger.dd { fetchFromApiMessage() }
            return user
        } catch (e: MastodonException) {
            logger.ee(e)
            return null
        }
    }

    // Checks the in-memory cache first, then parses the cached file; returns null on a miss or a
    // parse failure.
    fun getFromLocalCache(targetUserId: String): Account? {
        FediverseDBCache2.sMstUserCacheByUserId[targetUserId]?.let {
            logger.dd { foundOnDbCacheMessage(targetUserId) }
            return it
        }

        val filename = CoreProfileUtil2.makeMastodonProfileJsonFilename(targetUserId)
        val json = getJsonFromLocalCache(targetUserId)
        // A null from loadAsString is treated as a missing or expired file.
        if (json == null) {
            logger.dd { cacheMissOrExpiredMessage(filename) }
            return null
        }
        logger.dd { loadedFromCacheMessage(filename) }
        var user: Account? = null
        try {
            val factory = MastodonObjectFactory(logger)
            user = factory.createUser(json)
        } catch (e: MastodonException) {
            logger.e(e)
        }
        // An Account that failed to parse is not cached, so the next lookup reads the file again.
        if (user != null) {
            FediverseDBCache2.sMstUserCacheByUserId.put(targetUserId, user) // 次回以降のためにキャッシュ
        }
        return user
    }

    // Reads the raw cached JSON for the id without parsing it.
    fun getJsonFromLocalCache(targetUserId: String): String? {
        val filename = CoreProfileUtil2.makeMastodonProfileJsonFilename(targetUserId)

        val dataStore = AccountCacheFileDataStore2(tabAccountIdWIN.accountId, filename)
        return dataStore.loadAsString()
    }

    companion object {
        private fun foundOnDbCacheMessage(targetUserId: String): String {
            return "found on DBCache [$targetUserId]"
        }

        private fun fetchFromApiMessage(): String {
            return "fetch from API"
        }

        private fun cacheMissOrExpiredMessage(filename: String): String {
            return "キャッシュファイルなしまたは期限切れ[$filename]"
        }

        private fun loadedFromCacheMessage(filename: String): String {
            return "loaded[$filename]"
        }
    }
}
