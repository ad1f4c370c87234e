/*
 * Pins a note for the current account through the pin use case, then shows a confirmation; any
 * exception is logged and handed to the pager view model.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyPinActionUseCase2
import misskey4j.entity.Note
import resources.Res.string as Localization
import resources.messagePin
import org.jetbrains.compose.resources.getString

internal suspend fun MkyTimelineViewModel.pinNote(note: Note) {
    try {
        // For a renote, the renoted note is the one passed to the use case.
        val mkyPinActionUseCase = MkyPinActionUseCase2(note.getRenotedNoteOrNote(), accountIdWIN, logger)
        mkyPinActionUseCase.pinNote()

        pagerFragmentViewModel.showSnackbarOrToast(getString(Localization.messagePin))
    } catch (e: Exception) {
        logger.ee("Pin note failed", e)
        pagerFragmentViewModel.handleException(e)
    }
}
