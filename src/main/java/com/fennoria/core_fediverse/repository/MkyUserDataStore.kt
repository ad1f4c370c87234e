/*
 * Fetches one Misskey user by id through the tab account's instance and records the result in two
 * caches. The raw JSON goes to a per-account profile file, and the parsed user goes into the
 * in-memory map keyed by user id. The request is wrapped in the delegate's profile rate limit, and
 * the whole sequence runs on the IO dispatcher.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core.util.CoreProfileUtil2
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain_fediverse.FediverseDBCache2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import misskey4j.api.request.users.UsersShowSingleRequest
import misskey4j.api.response.users.UsersShowResponse
import misskey4j.entity.share.Response
import misskey4j.entity.User as MisskeyUser

class MkyUserDataStore(val logger: MyLogger) {
    suspend fun fetchAsync(
        targetUserId: String,
        tabAccountIdWIN: AccountIdWIN,
        lastRequestDelegate: LastRequestDelegate,
    ): MisskeyUser = withContext(Dispatchers.IO) {
        val instance = MisskeyUtil2.getMisskeyInstance(tabAccountIdWIN, logger)
        // The API call runs inside withProfileRateLimit under the key "getAccount". The lambda's
        // Response becomes the result.
        val userApiResponse: Response<UsersShowResponse> = lastRequestDelegate.withProfileRateLimit(null, "getAccount") {
            logger.dd { "lookup target user[$targetUserId]" }
            val req = UsersShowSingleRequest()
            req.userId = targetUserId
            instance.users().show(req)
        }
        // The raw JSON and the parsed user both come from the same response, so the file cache and
        // the memory cache hold the same profile.
        val profileJson = userApiResponse.json
        val displayUser = userApiResponse.get()

        // DBキャッシュ
        val profileJsonFilename = CoreProfileUtil2.makeMisskeyProfileJsonFilename(targetUserId)
        // The file is saved under the tab account, so the same user fetched through another
        // account gets a separate file.
        AccountCacheFileDataStore2(
            tabAccountIdWIN.accountId,
            profileJsonFilename
        ).saveAsString(profileJson)
        logger.dd { "saved [$profileJsonFilename]" }
        // The memory cache is keyed by user id only, with no account in the key.
        FediverseDBCache2.sMkyUserCacheByUserId.put(targetUserId, displayUser)

        return@withContext displayUser
    }
}
