/*
 * Fetches one account from the Mastodon API on the IO dispatcher, under the delegate's profile
 * rate limit. It then writes the raw JSON response to a per-account cache file and puts the parsed
 * Account in the in-memory user cache, which is where MstUserRepository looks before calling here.
 */
package com.fennoria.core.repository

import com.fennoria.core.LastMastodonRequestDelegate
import com.fennoria.core.util.CoreProfileUtil
import com.fennoria.db_api.DBCache
import com.fennoria.domain.AccountIdWIN
import com.fennoria.shared_core.repository.AccountCacheFileDataStore
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.collectJsonTo
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.entity.Account
import torvanix.api.exception.MastodonException
import torvanix.api.method.getAccounts

class MstUserDataStore(
    val logger: MyLogger
) {
    @Throws(MastodonException::class)
    suspend fun fetchAsync(
        targetUserId: Long,
        tabAccountIdWIN: AccountIdWIN,
        delegate: LastMastodonRequestDelegate,
    ): Account {
        return withContext(Dispatchers.IO) {
            val mastodonClient = TorvanixUtil.getMastodonClient(tabAccountIdWIN, logger)

            // collectJsonTo fills this with the raw response JSON keyed by user id, so the exact
            // text can be saved next to the parsed object.
            val infoMap = HashMap<Long, String>()

            // A MastodonException thrown here leaves fetchAsync before anything is saved or
            // cached.
            val user = delegate.withProfileRateLimit(null, "getAccount") {
                logger.dd("lookup target user[$targetUserId]")
                mastodonClient
                    .getAccounts()
                    .getAccount(targetUserId)
                    .collectJsonTo(infoMap)
                    .execute()
            }

            // The !! throws if no JSON was recorded under targetUserId. The file name below is
            // built from user.id, while the memory cache is keyed by targetUserId.
            val infoString = infoMap[targetUserId]!!
            // save
            val filename = CoreProfileUtil.makeMastodonProfileJsonFilename(user.id)
            val accountCacheFileDataStore = AccountCacheFileDataStore(tabAccountIdWIN.accountId)
            accountCacheFileDataStore.saveAsString(filename, infoString)
            logger.dd("saved [$filename]")

            // 内部キャッシュを更新
            DBCache.sMstUserCacheByUserId.put(targetUserId, user)

            user
        }
    }
}
