/*
 * Removes one user from a Mastodon list and returns the list fetched again afterwards. The work
 * runs through a FragmentCoroutineRunner built on the pager fragment's view model, which supplies
 * the Mastodon instance and shows a "Loading..." label. The remove and reload requests are wrapped
 * in the view model's lastMastodonRequestDelegate profiling. Any non-200 reply is logged and
 * thrown as an Exception. What startAsync returns, including null, is decided by
 * runWithMastodonInstance.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.util.FragmentCoroutineRunner
import com.fennoria.pf_fediverse.runWithMastodonInstance
import kotlinx.coroutines.delay
import torvanix.api.entity.MstList

class MstRemoveListMemberUseCase(
        private val pagerFragmentViewModel: AndroidPagerFragmentViewModel,
        private val mTargetListId: Long,
        private val mTargetUserId: String
) {
    /**
     * Shares the view model's logger rather than taking its own.
     */
    val logger = pagerFragmentViewModel.logger

    suspend fun startAsync(): MstList? {
        logger.dd { "start" }

        val fragmentCoroutineRunner = FragmentCoroutineRunner(pagerFragmentViewModel)
        return fragmentCoroutineRunner.runWithMastodonInstance("Loading...") { _instance ->
            logger.dd { "removeAccountFromList: listId[$mTargetListId], userId[$mTargetUserId]" }
            pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile("/m/RemoveAccountFromList", "removeAccountFromList") {
                val responseRemove = _instance.lists.removeAccountsFromList(mTargetListId, arrayOf(mTargetUserId)).execute()
                // Only exactly 200 counts as success; another 2xx code such as 204 takes the error
                // branch and throws.
                if (responseRemove.code == 200) {
                    logger.dd { "removed. now reloading list." }
                    delay(300) // wait briefly before reloading the list
                    val responseList = _instance.lists.getList(mTargetListId).executeAndGetValue()
                    return@withProfile responseList
                } else {
                    logger.ee("Failed to remove user from list: ${responseRemove.code} ${responseRemove.description} ${responseRemove.responseBody()}")
                    throw Exception("Failed to remove user from list: ${responseRemove.code} ${responseRemove.description} ${responseRemove.responseBody()}")
                }
            }
        }
    }
}
