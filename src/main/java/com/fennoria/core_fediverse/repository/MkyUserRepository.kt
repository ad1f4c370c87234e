/*
 * Looks up a Misskey user by id through three tiers: the in-memory map
 * FediverseDBCache2.sMkyUserCacheByUserId, then a JSON file stored per account, then the API
 * through MkyUserDataStore. Whenever getFromLocalCache parses a file successfully, it copies the
 * user into the map, so later lookups can skip reading the file. getAsync tries both local tiers
 * before it goes to the network. If the fetch fails, it returns null instead of throwing.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core.util.CoreProfileUtil2
import com.fennoria.core_fediverse.LastMisskeyRequestDelegate
import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.FediverseDBCache2
import misskey4j.entity.User as MisskeyUser
import jp.quasatro.util.MyLogger

class MkyUserRepository(private val logger: MyLogger, private val tabAccountIdWIN: AccountIdWIN) {
    companion object {
        private fun cacheMissLogMessage(store: AccountCacheFileDataStore2) = "キャッシュファイルなしまたは期限切れ[${store.cacheFilename}]"
        private fun loadedLogMessage(store: AccountCacheFileDataStore2) = "loaded[${store.cacheFilename}]"
        private fun fetchFromApiLogMessage() = "fetch from API"
        private fun dbCacheHitLogMessage(userId: String) = "found on DBCache [$userId]"
    }

    /**
     * The file name comes from the user id and the store is scoped to the tab's account id, so the
     * same user id under two accounts uses two separate files.
     */
    fun getDataStore(userId: String): AccountCacheFileDataStore2 {
        val filename = CoreProfileUtil2.makeMisskeyProfileJsonFilename(userId)
        return AccountCacheFileDataStore2(tabAccountIdWIN.accountId, filename)
    }

    fun getJsonFromLocalCache(userId: String): String? {
        val store = getDataStore(userId)
        return store.loadAsString()
    }

    /**
     * Passing useDBCache as false skips only the map lookup; a user parsed from the file is still
     * written into the map afterwards.
     */
    fun getFromLocalCache(userId: String, useDBCache: Boolean): MisskeyUser? {
        // check DB cache
        if (useDBCache) {
            val dbCacheHit = FediverseDBCache2.sMkyUserCacheByUserId[userId]
            if (dbCacheHit != null) {
                logger.dd { dbCacheHitLogMessage(userId) }
                return dbCacheHit
            }
        }

        val store = getDataStore(userId)
        val json = store.loadAsString()
        if (json == null) {
            logger.dd { cacheMissLogMessage(store) }
            return null
        } else {
            logger.dd { loadedLogMessage(store) }
        }
        // A parse failure is logged and leaves user null, and only a non-null user is cached, so a
        // bad file is read and parsed again on every call.
        var user: MisskeyUser? = null
        try {
            user = MisskeyObjectFactory2(logger).createUser(json)
        } catch (e: Exception) {
            logger.e(e)
        }

        if (user != null) {
            // store to DB cache
            FediverseDBCache2.sMkyUserCacheByUserId.put(userId, user)
        }

        return user
    }

    /**
     * Any exception thrown by the fetch is logged and turned into null, and a null from fetchAsync
     * is passed straight through.
     */
    suspend fun getAsync(userId: String): MisskeyUser? {
        // ローカルキャッシュから取得
        getFromLocalCache(userId, true)?.let { cacheHit ->
            return cacheHit
        }

        try {
            // APIを叩く
            val store = MkyUserDataStore(logger)
            val delegate = LastMisskeyRequestDelegate(logger)
            val user = store.fetchAsync(userId, tabAccountIdWIN, delegate)
            logger.dd { fetchFromApiLogMessage() }
            return user
        } catch (e: Exception) {
            logger.ee(e)
            return null
        }
    }

}
