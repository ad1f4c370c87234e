/*
 * Shows the same kind of account-selection confirm dialog as the delete-and-edit flow, but for a
 * plain delete. It has no poll check and passes the given note straight to deleteNote. Confirming
 * deletes and then hides the dialog, while cancelling only hides it.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import misskey4j.entity.Note
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.getString
import strings.Res
import strings.deleteConfirm

internal suspend fun MkyTimelineViewModel.showDeleteConfirmDialogFlow(note: Note) {
    val tabAccount = pagerFragmentViewModel.tabAccount
    val message = getString(Res.string.deleteConfirm)
    // Only the confirm dialog field changes; copy keeps the rest of the UI state.
    _uiState.update {
        it.copy(
            confirmDialogWithAccountSelectionState =
            GeneralPurposeConfirmDialogWithAccountSelectionState(
                true,
                tabAccount,
                message,
                {
                    deleteNote(note)
                    hideGeneralPurposeAccountSelectDialog()
                },
                {
                    hideGeneralPurposeAccountSelectDialog()
                },
                false,
                listOf(ServiceType.Misskey),
                null,
                { _: TPAccount -> },
                {},
            ),
        )
    }
}
