package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.domain.TPAccount
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyNoteLookupUseCase2
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyRenoteActionUseCase2
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyUnrenoteActionUseCase2
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString
import strings.FediverseStrings
import strings.RenoteStrings

/**
 * Applies a renote or unrenote of a Mastodon status through a Misskey account, so the note must
 * first be located on that account's instance.
 */
internal suspend fun executeRenoteWithMisskeyAccount(
    account: TPAccount,
    status: Status,
    renote: Boolean,
    model: MstTimelineViewModel,
) {
    val logger = model.logger

    val uri = status.uri
    // The status is matched by its URI, which stays the same across instances, unlike its local
    // id.
    val find = MkyNoteLookupUseCase2(logger).findNoteOnOtherInstance(uri, account.accountIdWIN)
    // When the note can't be found, only a message is shown and nothing is sent.
    if (find == null) {
        model.pagerFragmentViewModel.showSnackbarOrToast(
            getString(FediverseStrings.noteNotFoundOnInstance, account.instanceName)
        )
        return
    }
    try {
        // true: undo the renote
        if (renote) {
            MkyUnrenoteActionUseCase2(find, account.accountIdWIN, logger).execute()
            model.pagerFragmentViewModel.showSnackbarOrToast(getString(RenoteStrings.unrenoteDone))
        } else {
            MkyRenoteActionUseCase2(find, account.accountIdWIN, null, logger).execute()
            model.pagerFragmentViewModel.showSnackbarOrToast(getString(RenoteStrings.renoteDone))
        }
    } catch (e: Exception) {
        logger.ee("executeRenoteWithMisskeyAccount failed", e)
        model.pagerFragmentViewModel.handleException(e)
    }
}
