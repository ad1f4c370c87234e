package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.repository.MstBoostRepository
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString
import resources.BoostStrings
import resources.UnboostStrings

/**
 * Renotes a Misskey timeline note through a Mastodon account, acting on the boosted status when
 * the status is itself a boost.
 */
internal suspend fun executeBoostWithMastodonAccount(
    account: TPAccount,
    status: Status,
    unBoost: Boolean,
    mkyTimelineViewModel: MkyTimelineViewModel
) {
    val logger = mkyTimelineViewModel.logger
    val rebloggedByMe = getBoostedStatusOrStatus(status)
    val repository = MstBoostRepository(accountIdWIN = account.accountIdWIN, logger = logger)
    // Failures are logged and passed to the pager's exception handler, so nothing propagates to
    // the caller and no success message is shown.
    try {
        // When unBoost is true the boost on that status is deleted; otherwise a new boost is
        // created.
        if (unBoost) {
            repository.deleteBoost(rebloggedByMe.id)
            mkyTimelineViewModel.pagerFragmentViewModel.showSnackbarOrToast(getString(UnboostStrings.deleteBoostDoneMessage.value))
        } else {
            // リノート
            repository.boost(rebloggedByMe.id)
            mkyTimelineViewModel.pagerFragmentViewModel.showSnackbarOrToast(getString(BoostStrings.mainPresenterUseCase.value))
        }
    } catch (e: Exception) {
        logger.ee("executeBoostWithMastodonAccount failed", e)
        mkyTimelineViewModel.pagerFragmentViewModel.handleException(e)
    }
}
