/*
 * Deletes one Mastodon list for the account. The request runs inside CoroutineUtil2's network
 * context and is wrapped in lastRequestDelegate's "/m/DeleteList" profile.
 */
package com.fennoria.pf_fediverse.mst_lists.usecase

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import torvanix.api.entity.MstList

internal class MstListsDeleteUseCase(
    val accountIdWIN: AccountIdWIN,
    val list: MstList,
    private val lastRequestDelegate: LastRequestDelegate,
    val logger: MyLogger,
) {
    suspend fun deleteAsync() {
        CoroutineUtil2.withNetworkContext {
            lastRequestDelegate.withProfile(
                "/m/DeleteList",
                "deleteList",
            ) {
                // A client is obtained for accountIdWIN on each call, and only list.id from the
                // list is sent.
                val call = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
                    .getLists()
                    .deleteList(list.id)
                call.execute()
            }
        }
    }
}
