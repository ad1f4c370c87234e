/*
 * Likes a status with a chosen account from the Mastodon timeline on Android. It proceeds only
 * when the view model's pager fragment view model is the Android implementation. Inside
 * withFragment, the fragment's FennoRia activity, the status and the account are handed to
 * MstFavoritePresenter's executeLikeWithMisskeyAccount. Otherwise an error is logged and no like
 * is sent.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.domain.TPAccount
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModelBridge
import torvanix.api.entity.Status

internal suspend fun executeFavoriteWithMisskeyAccount(
    selectedAccount: TPAccount,
    status: Status,
    viewModel: MstTimelineViewModel
) {
    val pagerFragmentViewModel = viewModel.pagerFragmentViewModel
    if (pagerFragmentViewModel is AndroidPagerFragmentViewModel) {
        pagerFragmentViewModel.withFragment { fragment ->
            val activity = fragment.fennoRiaActivity ?: return@withFragment
            // The presenter gets both the fragment and a bridge over the view model; a missing
            // FennoRia activity skips the like silently.
            val bridge = MstTimelineViewModelBridge(viewModel)
            MstFavoritePresenter(fragment, bridge).executeLikeWithMisskeyAccount(
                status,
                activity,
                selectedAccount,
            )
        }
    } else {
        viewModel.logger.ee { "PagerFragmentViewModel is not AndroidPagerFragmentViewModel" }
    }
}
