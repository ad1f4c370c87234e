/*
 * Deletes one Misskey user list on the server for the given account. deleteAsync runs inside
 * CoroutineUtil2.withNetworkContext. It wraps the API call in lastRequestDelegate.withProfile
 * under the "/mk/DeleteList" key. It then sends a delete request that carries only the list's id.
 */
package com.fennoria.pf_fediverse.mky_lists.usecase

import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import misskey4j.api.request.UsersListsDeleteRequest

class MkyListsDeleteUseCase(
    val accountIdWIN: AccountIdWIN,
    val list: misskey4j.entity.List,
    private val lastRequestDelegate: LastRequestDelegate,
    val logger: MyLogger,
) {
    suspend fun deleteAsync() {
        CoroutineUtil2.withNetworkContext {
            // delete list
            val profileKey = "/mk/DeleteList"
            // withProfile wraps the whole call, including getting the Misskey instance, not just
            // the delete request itself.
            lastRequestDelegate.withProfile(profileKey, "deleteList") {
                val misskey = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger).lists()
                val request =
                    UsersListsDeleteRequest().also {
                        // The server identifies the list only by its id, so the other misskey4j.entity.List
                        // fields are not sent.
                        it.listId = list.id
                    }
                // The response is discarded, and deleteAsync returns Unit.
                misskey.delete(request)
            }
        }
    }
}
