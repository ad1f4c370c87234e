/*
 * Fetches one Mastodon account by id on the IO dispatcher, inside the rate-limit wrapper of the
 * passed delegate. The raw JSON of the response is captured while the call runs and saved to a
 * cache file under the tab's account. The parsed Account then goes into the shared in-memory user
 * cache, so repository lookups find it there or in the file later.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core.util.CoreProfileUtil2
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain_fediverse.FediverseDBCache2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.entity.Account

/**
 * マストドンのユーザ情報関連 DataStore
 */
class MstUserDataStore(private val logger: MyLogger) {

    suspend fun fetchAsync(
        targetUserId: String,
        tabAccountIdWIN: AccountIdWIN,
        lastMastodonRequestDelegate: LastRequestDelegate
    ): Account {
        return withContext(Dispatchers.IO) {
            val mastodonClient = TorvanixUtil2.getMastodonClient(tabAccountIdWIN, logger)

            val tmpJsonMap = HashMap<String, String>()
            // The raw response JSON is collected into tmpJsonMap as the call runs and is then read
            // back by targetUserId; if no entry sits under that key, the `!!` throws.
            val response = lastMastodonRequestDelegate.withProfileRateLimit(null, "getAccount") {
                logger.dd { "lookup target user[$targetUserId]" }
                mastodonClient.getAccounts().getAccount(targetUserId).collectJsonToByString(tmpJsonMap).execute()
            }
            val user = response.value

            // JSON保存
            val json = tmpJsonMap[targetUserId]!!
            // The file name comes from the returned user's id, while both the JSON lookup and the
            // in-memory cache use the requested id.
            val filename = CoreProfileUtil2.makeMastodonProfileJsonFilename(user.id)
            val dataStore = AccountCacheFileDataStore2(tabAccountIdWIN.accountId, filename)
            dataStore.saveAsString(json)
            logger.dd { "saved [$filename]" }

            FediverseDBCache2.sMstUserCacheByUserId.put(targetUserId, user)

            user
        }
    }
}
