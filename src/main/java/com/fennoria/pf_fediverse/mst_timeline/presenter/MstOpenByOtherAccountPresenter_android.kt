/*
 * Opens a timeline status under another account in one of two ways. One launches the Mastodon main
 * activity for the account's accountIdWIN directly at the status id. The other passes the status
 * URL, account and activity to ShowNoteTootByOtherAccountPresenter for a Misskey account. Both
 * need the Android pager fragment view model and the fragment's FennoRia activity, and they log an
 * error when the pager type does not match.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.domain.TPAccount
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModelBridge
import torvanix.api.entity.Status

internal suspend fun openStatusWithMastodonAccountActivity(
    status: Status,
    account: TPAccount,
    viewModel: MstTimelineViewModel
) {
    val pagerFragmentViewModel = viewModel.pagerFragmentViewModel
    if (pagerFragmentViewModel is AndroidPagerFragmentViewModel) {
        pagerFragmentViewModel.withFragment { fragment ->
            val activity = fragment.fennoRiaActivity
            // Unlike the Misskey path below, a missing activity is logged here before giving up.
            if (activity == null) {
                viewModel.logger.ee { "FennoRiaActivity is null" }
                return@withFragment
            }
            LaunchMstMainActivityPresenter(activity, account.accountIdWIN).showStatus(status.id)
        }
    } else {
        viewModel.logger.ee { "PagerFragmentViewModel is not AndroidPagerFragmentViewModel" }
    }
}

internal suspend fun openStatusWithMisskeyAccount(
    status: Status,
    account: TPAccount,
    viewModel: MstTimelineViewModel
) {
    val pagerFragmentViewModel = viewModel.pagerFragmentViewModel
    if (pagerFragmentViewModel is AndroidPagerFragmentViewModel) {
        pagerFragmentViewModel.withFragment { fragment ->
            val activity = fragment.fennoRiaActivity ?: return@withFragment
            val bridge = MstTimelineViewModelBridge(viewModel)
            // A new bridge over the view model is built on each call for the presenter.
            ShowNoteTootByOtherAccountPresenter(bridge).openUriWithMisskeyAccount(
                status.url,
                account,
                activity,
            )
        }
    } else {
        viewModel.logger.ee { "PagerFragmentViewModel is not AndroidPagerFragmentViewModel" }
    }
}
