/*
 * Builds the state for a delete-post confirmation dialog and stores it in the view model's UI
 * state. The tab's account is passed as the default account, and Mastodon is the only service type
 * in the candidate list. The first callback deletes the post and then hides the dialog. The second
 * callback only hides it.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import kotlinx.coroutines.flow.update
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString
import res.Res
import res.deleteConfirmMessage

suspend fun MstTimelineViewModel.showDeletePostConfirmDialog(status: Status) {
    val defaultAccount = pagerFragmentViewModel.tabAccount
    val message = getString(Res.string.deleteConfirmMessage)
    val candidateServiceTypeList = listOf(ServiceType.Mastodon)
    // Arguments are positional, so their order must match the constructor of
    // GeneralPurposeConfirmDialogWithAccountSelectionState.
    val state = GeneralPurposeConfirmDialogWithAccountSelectionState(
            true,
            defaultAccount,
            message,
            {
                // The post is deleted before the dialog is hidden. The other callback below hides
                // the dialog without deleting anything.
                deletePost(status)
                hideGeneralPurposeAccountSelectDialog()
            },
            {
                hideGeneralPurposeAccountSelectDialog()
            },
            false,
            candidateServiceTypeList,
            null,
            { _: TPAccount -> },
            {},
    )
    // update swaps the state atomically, keeping all other UI fields and overwriting any dialog
    // state that was already set.
    _uiState.update {
        it.copy(confirmDialogWithAccountSelectionState = state)
    }
}
