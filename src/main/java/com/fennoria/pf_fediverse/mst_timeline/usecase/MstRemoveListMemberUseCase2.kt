/*
 * Removes one user from a Mastodon list for a given account and returns the list as reloaded from
 * the server. Unlike the fragment-bound variant, it switches to the network context itself and
 * creates its own LastMastodonRequestDelegate for profiling. It gets the client from the account
 * id on each call. A non-200 reply is logged and thrown, so callers either get a non-null MstList
 * or an exception.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import torvanix.api.entity.MstList

class MstRemoveListMemberUseCase2(
        private val accountIdWIN: AccountIdWIN,
        private val logger: MyLogger
) {
    suspend fun removeListMember(listId: Long, userId: String): MstList {
        return CoroutineUtil2.withNetworkContext {
            logger.dd { "removeAccountFromList: listId[$listId], userId[$userId]" }
            LastMastodonRequestDelegate(logger).withProfile("/m/RemoveAccountFromList", "removeAccountFromList") {
                // Created inside the profiled block, so the client lookup is counted in the same
                // profile as the requests.
                val mastodonClient2 = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
                val responseRemove = mastodonClient2.lists.removeAccountsFromList(listId, arrayOf(userId)).execute()
                // Any code other than 200, even another success code, is treated as failure.
                if (responseRemove.code == 200) {
                    logger.dd { "removed. now reloading list." }
                    delay(300) // wait briefly before reloading the list
                    val responseList = mastodonClient2.lists.getList(listId).executeAndGetValue()
                    return@withProfile responseList
                } else {
                    logger.ee("Failed to remove user from list: ${responseRemove.code} ${responseRemove.description} ${responseRemove.responseBody()}")
                    throw Exception("Failed to remove user from list: ${responseRemove.code} ${responseRemove.description} ${responseRemove.responseBody()}")
                }
            }
        }
    }
}
