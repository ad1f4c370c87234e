/*
 * Adds one account to a Mastodon list and, if that succeeds, returns the list read again from the
 * server. startAsync runs its work through FragmentCoroutineRunner.runWithMastodonInstance with a
 * "Loading..." label, which supplies the client. The request is wrapped in
 * lastMastodonRequestDelegate.withProfile under a path-like label and a method name. Any status
 * other than 200 is logged and thrown as an exception.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.util.FragmentCoroutineRunner
import com.fennoria.pf_fediverse.runWithMastodonInstance
import kotlinx.coroutines.delay
import torvanix.api.entity.MstList

class MstAddListMemberUseCase(
    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel,
    private val mTargetListId: Long,
    private val mTargetUserId: String
) {
    private val logger = pagerFragmentViewModel.logger

    /**
     * The list returned is the one read after adding, not one built locally, so it shows the
     * server's membership.
     */
    suspend fun startAsync(): MstList? {
        logger.dd { "start" }
        return FragmentCoroutineRunner(pagerFragmentViewModel).runWithMastodonInstance(
            "Loading...",
        ) { mastodonClient ->
            logger.dd { "AddMember: listId[$mTargetListId], userId[$mTargetUserId]" }
            pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile(
                "/m/CreateUserListMember",
                "createUserListMember"
            ) {
                // 指定したユーザをリストに追加
                val response = mastodonClient.lists.addAccountsToList(mTargetListId, arrayOf(mTargetUserId)).execute()
                // Only status 200 counts as success; any other code, even another 2xx, goes to the
                // failure branch.
                if (response.code == 200) {
                    logger.dd { "added successfully. now reloading list." }
                    // There is a 300 ms pause between the add call and the read of the list.
                    delay(300)
                    // 追加後のリストを取りなおす
                    mastodonClient.lists.getList(mTargetListId).executeAndGetValue()
                } else {
                    logger.ee("Failed to add user to list: ${response.code} ${response.description} ${response.responseBody()}")
                    // The thrown message matches the logged one, so the caller gets the status
                    // code, description and body.
                    throw Exception("Failed to add user to list: ${response.code} ${response.description} ${response.responseBody()}")
                }
            }
        }
    }
}
