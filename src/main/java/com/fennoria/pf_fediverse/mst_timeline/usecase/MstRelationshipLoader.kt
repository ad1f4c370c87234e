/*
 * Loads the relationship between the fragment's tab account and one target user on the IO
 * dispatcher, inside the fragment's network-loading wrapper. The repository call is run through
 * lastMastodonRequestDelegate.withProfile under the label "getRelationships", and any exception is
 * passed to the view model and turned into a null result.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.repository.MstRelationshipRepository
import com.fennoria.domain.FediverseRelation
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MstRelationshipLoader(
    private val fragment: PagerFragmentImpl
) {
    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel = fragment.pagerFragmentViewModel
    private val logger: MyLogger = pagerFragmentViewModel.logger

    suspend fun loadRelationshipAsync(
        userFullAcct: String,
        userId: String,
        forceReload: Boolean
    ): FediverseRelation? = FragmentCoroutineUtil2.networkLoading(pagerFragmentViewModel) {
        // The repository load runs on the IO dispatcher rather than on the caller's dispatcher.
        withContext(Dispatchers.IO) {
            try {
                logger.dd { "get target relationship[$userFullAcct]" }
                pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile(null, "getRelationships") {
                    // A new repository is built on every call from the tab's account id and the
                    // target's acct and id.
                    val repository = MstRelationshipRepository(fragment.tabAccountIdWIN, userFullAcct, userId, fragment.logger)
                    repository.loadAsyncOrThrow(forceReload)
                }
            } catch (e: Exception) {
                // A failure reaches the caller only as a null return.
                pagerFragmentViewModel.handleException(e)
                null
            }
        }
    }
}
