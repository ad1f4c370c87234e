package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.domain.TPAccount
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.repository.MstFavoriteRepository
import app.di2.x_2
import torvanix.api.entity.Status
import vs.p0_2

/**
 * Favorites a status through the Mastodon API on the given account, even though the caller is a
 * Misskey timeline view model; any failure is logged and passed to the view model rather than
 * thrown.
 */
internal suspend fun executeFavoriteWithMastodonAccount(
    account: TPAccount,
    status: Status,
    model: MkyTimelineViewModel
) {
    val logger = model.logger
    val repository = MstFavoriteRepository(account.accountIdWIN, logger)
    try {
        repository.addFavorite(status.id)
        model.pagerFragmentViewModel.showSnackbarOrToast(p0_2.a(x_2.Z.value))
    } catch (e: Exception) {
        logger.ee("executeFavoriteWithMastodonAccount failed", e)
        model.pagerFragmentViewModel.handleException(e)
    }
}
