/*
 * Loads the lists of the tab's account for adding a user to a list. It runs through a coroutine
 * runner bound to the pager view model, which supplies the Mastodon client. The view model's
 * request delegate wraps the call under the label "getUserListsOwnerships". The result is returned
 * as one Pageable.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.util.FragmentCoroutineRunner
import com.fennoria.pf_fediverse.runWithMastodonInstance
import jp.quasatro.util.MyLogger
import torvanix.api.Pageable
import torvanix.api.entity.MstList

class MstListLoadUseCaseForAddToList(
    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel
) {
    private val logger: MyLogger = pagerFragmentViewModel.logger

    suspend fun loadAsync(): Pageable<MstList>? {
        return FragmentCoroutineRunner(pagerFragmentViewModel).runWithMastodonInstance(null) { client ->
            logger.dd { "request account id[${pagerFragmentViewModel.tabAccountIdWIN}]" }
            pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile(null, "getUserListsOwnerships", false) {
                // All lists from the single response go into one Pageable, with null as its second
                // argument.
                Pageable(client.lists.getLists().executeAndGetValue(), null)
            }
        }
    }
}
