/*
 * Loads the IDs of the Mastodon lists that contain one target account. loadAsync runs the request
 * through runWithMastodonInstance and the view model's withProfileRateLimit wrapper, then turns
 * the returned lists into a LongArray of their IDs.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.util.FragmentCoroutineRunner
import com.fennoria.pf_fediverse.runWithMastodonInstance
import torvanix.api.entity.Account

class MstListsContainingThisUserLoadUseCase(
    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel,
    private val mTargetUser: Account
) {
    private val logger = pagerFragmentViewModel.logger

    suspend fun loadAsync(): LongArray? {
        return FragmentCoroutineRunner(pagerFragmentViewModel).runWithMastodonInstance(null) { client ->
            logger.ii("getUserListMemberships[${mTargetUser.acct}]")
            val listResponse =
                pagerFragmentViewModel.lastMastodonRequestDelegate.withProfileRateLimit(
                    null,
                    "getListsContainingThisAccount",
                    false
                ) {
                    client.accounts.getListsContainingThisAccount(mTargetUser.id).execute()
                }
            (listResponse ?: return@runWithMastodonInstance null).value.map { it.id }.toLongArray()
        }
    }
}
