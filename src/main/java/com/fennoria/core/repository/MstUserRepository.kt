/*
 * Resolves an account by user id for one tab account in three steps: the in-memory user cache,
 * then the JSON profile file written by MstUserDataStore, then the API. A file hit is parsed and
 * put into the memory cache, so the next lookup for that id stops at the first step.
 */
package com.fennoria.core.repository

import com.fennoria.core.LastMastodonRequestDelegate
import com.fennoria.core.util.CoreProfileUtil
import com.fennoria.db_api.DBCache
import com.fennoria.domain.AccountIdWIN
import com.fennoria.mst_core.MastodonObjectFactory
import com.fennoria.shared_core.repository.AccountCacheFileDataStore
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Account
import torvanix.api.exception.MastodonException

class MstUserRepository(
    private val logger: MyLogger,
    private val tabAccountIdWIN: AccountIdWIN,
) {
    /**
     * The file store is built on first use, so lookups answered from memory never create it. Its
     * files are scoped to the tab account's id.
     */
    val accountCacheFileDataStore by lazy { AccountCacheFileDataStore(tabAccountIdWIN.accountId) }

    suspend fun getAsync(userId: Long): Account? {
        return getFromLocalCache(userId)
            ?:run {
                try {
                    val fetchedUser =
                        MstUserDataStore(logger).fetchAsync(
                            targetUserId = userId,
                            tabAccountIdWIN = tabAccountIdWIN,
                            delegate = LastMastodonRequestDelegate(logger)
                        )
                    logger.dd("fetch from API")
                    return fetchedUser
                } catch (e: MastodonException) {
                    // The error is logged and null is returned rather than rethrown.
                    logger.ee(e)
                    return null
                }
            }
    }

    fun getFromLocalCache(userId: Long): Account? {
        // メモリキャッシュを検索
        val foundUserOnDBCache = DBCache.sMstUserCacheByUserId.get(userId) as Account?
        if (foundUserOnDBCache != null) {
            logger.dd("found on DBCache [$userId]")
            return foundUserOnDBCache
        }

        // ローカルのキャッシュファイルを検索
        val filename = CoreProfileUtil.makeMastodonProfileJsonFilename(userId)
        // Null means there is no usable file, which the log text describes as missing or expired.
        // Either way getAsync goes on to the API.
        val infoString = accountCacheFileDataStore.loadAsString(filename)
        if (infoString == null) {
            logger.dd("キャッシュファイルなしまたは期限切れ[$filename]")
            return null
        }
        logger.dd("loaded[$filename]")
        val foundUser =
            try {
                MastodonObjectFactory(logger).createUser(infoString)
            } catch (e: MastodonException) {
                // If parsing fails, the error is logged and the result is null. A corrupt file is
                // then treated like a miss and never reaches the memory cache.
                logger.e(e)
                null
            }

        // 内部キャッシュを更新
        if (foundUser != null) {
            DBCache.sMstUserCacheByUserId.put(userId, foundUser)
        }

        return foundUser
    }
}
