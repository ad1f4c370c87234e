/*
 * Opens a confirm dialog for deleting a note and editing it again, acting on whatever
 * getRenotedNoteOrNote returns for the given note. If that note has a poll, only a message dialog
 * is shown and the UI state is left alone. Otherwise the dialog state is written into the UI
 * state: confirming calls deleteAndEdit on that same target and then hides the dialog, and
 * cancelling only hides it.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import misskey4j.entity.Note
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.getString
import strings.Res
import strings.deleteAndEditConfirm
import strings.deleteAndEditNotAvailable

internal suspend fun MkyTimelineViewModel.showDeleteAndEditConfirmDialogFlow(note: Note) {
    val targetStatus = getRenotedNoteOrNote(note)
    // Notes with a poll only get a message dialog instead of the confirm dialog
    if (targetStatus.poll != null) {
        simpleMessageDialogPresenter.showDialog(
            message = getString(Res.string.deleteAndEditNotAvailable)
        )
        return
    }

    val tabAccount = pagerFragmentViewModel.tabAccount
    val message = getString(Res.string.deleteAndEditConfirm)
    // The dialog gets the tab's account and a list holding only ServiceType.Misskey, and its last
    // two callbacks do nothing.
    _uiState.update {
        it.copy(
            confirmDialogWithAccountSelectionState =
            GeneralPurposeConfirmDialogWithAccountSelectionState(
                true,
                tabAccount,
                message,
                {
                    // The target note is used here, not the note passed in, so a renote acts on
                    // the note it points to.
                    deleteAndEdit(targetStatus)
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
