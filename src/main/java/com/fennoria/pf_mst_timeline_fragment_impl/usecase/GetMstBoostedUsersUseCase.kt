/*
 * Loads the accounts that boosted a given status, using the Mastodon client for the given account
 * on the IO dispatcher. Both range bounds are null, so only the first page is requested, sized by
 * TPConfig's tweetGetCount.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.usecase

import com.fennoria.domain.AccountIdWIN
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.TorvanixUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.Range
import torvanix.api.entity.Account
import torvanix.api.method.getStatuses

class GetMstBoostedUsersUseCase{
    val logger = MyLogger("")
    suspend fun getBoostedUsers(accountIdWIN: AccountIdWIN, statusId: Long): List<Account>{
        return withContext(Dispatchers.IO) {
            val client = TorvanixUtil.getMastodonClient(accountIdWIN, logger)
            val range = Range(null, null, TPConfig(logger).tweetGetCount)
            val response = client.getStatuses().getRebloggedBy(
                statusId,
                range
            ).execute()
            if(response.part.isNotEmpty()) response.part else emptyList()
        }
    }

}
