/*
 * Renotes a status with a chosen account from the Mastodon timeline on Android. The work runs only
 * when the view model's pager fragment view model is the Android implementation. Inside
 * withFragment, the fragment's FennoRia activity, the status and the account go to an
 * MstBoostPresenter. Any other pager type is logged as an error.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.domain.TPAccount
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModelBridge
import torvanix.api.entity.Status

internal suspend fun executeRenoteWithMisskeyAccount(
    selectedAccount: TPAccount,
    status: Status,
    deleteAfterRenote: Boolean,
    viewModel: MstTimelineViewModel
) {
    val pagerFragmentViewModel = viewModel.pagerFragmentViewModel
    if (pagerFragmentViewModel is AndroidPagerFragmentViewModel) {
        // The renote runs only if the fragment is available; if the activity has no FennoRia
        // activity, the lambda returns quietly without logging.
        pagerFragmentViewModel.withFragment { fragment ->
            val activity = fragment.fennoRiaActivity ?: return@withFragment
            // A fresh presenter and bridge over the view model are built on each call, so no state
            // carries between renotes.
            MstBoostPresenter(MstTimelineViewModelBridge(viewModel)).executeRenoteWithMisskeyAccount(
                status,
                activity,
                selectedAccount,
            )
        }
    } else {
        viewModel.logger.ee { "PagerFragmentViewModel is not AndroidPagerFragmentViewModel" }
    }
}
