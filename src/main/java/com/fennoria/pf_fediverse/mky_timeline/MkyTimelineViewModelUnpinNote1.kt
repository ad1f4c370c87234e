/*
 * Unpins a note by passing note.getRenotedNoteOrNote() to MkyPinActionUseCase2 with the view
 * model's account id and logger. A successful unpin shows a snackbar or toast; any exception is
 * logged and passed to pagerFragmentViewModel.handleException.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyPinActionUseCase2
import misskey4j.entity.Note
import org.jetbrains.compose.resources.getString
import resources.Res.string as ProviderRegistry4
import resources.messageUnpinNoteSuccess

/**
 * ノート固定解除
 */
internal class MkyTimelineViewModelUnpinNote1(
    private val note: Note,
    private val viewModel: MkyTimelineViewModel,
) {
    suspend operator fun invoke() {
        try {
            val mpauc = MkyPinActionUseCase2(
                note = note.getRenotedNoteOrNote(),
                accountIdWIN = viewModel.accountIdWIN,
                logger = viewModel.logger
            )
            mpauc.unpinNote()
            // Reached only if unpinNote returned without throwing.
            viewModel.pagerFragmentViewModel.showSnackbarOrToast(getString(ProviderRegistry4.messageUnpinNoteSuccess))
        } catch (e: Exception) {
            viewModel.logger.ee("Unpin note failed", e)
            viewModel.pagerFragmentViewModel.handleException(e)
        }
    }
}
