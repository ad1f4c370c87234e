/*
 * Loads the relationship between the tab's account and one target user on Dispatchers.Default,
 * inside the view model's network-loading helper and its last-request delegate. Any exception is
 * passed to the view model's handler and becomes a null result, so callers must read null as a
 * failed load. Success returns the repository's result unchanged.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.repository.AbstractRelationshipRepository
import com.fennoria.core_fediverse.repository.MkyRelationshipRepository
import com.fennoria.domain.FediverseRelation
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MkyRelationshipLoader(private val pagerFragment: PagerFragmentImpl) {
    private val logger = pagerFragment.logger

    suspend fun loadRelationshipAsync(userFullAcct: String, userId: String): FediverseRelation? {
        return FragmentCoroutineUtil2.networkLoading(pagerFragment.pagerFragmentViewModel) {
            withContext(Dispatchers.Default) {
                try {
                    logger.dd { "get target relationship" }
                    // The repository is built inside the delegate's block, so each call creates a
                    // new one from the user's full acct and id.
                    pagerFragment.pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfile(null, "showFriendship") {
                        val repository: AbstractRelationshipRepository =
                            MkyRelationshipRepository(pagerFragment.tabAccountIdWIN, userFullAcct, userId, pagerFragment.logger)
                        repository.loadAsyncOrThrow(false)
                    }
                } catch (e: Exception) {
                    pagerFragment.pagerFragmentViewModel.handleException(e)
                    null
                }
            }
        }
    }
}
