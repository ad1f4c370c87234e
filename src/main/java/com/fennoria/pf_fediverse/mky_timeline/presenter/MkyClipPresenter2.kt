/*
 * Drives the clip actions for timeline notes: it shows a clip picker dialog, adds the chosen note
 * to a clip, and removes a note from a clip. The picker's state lives in one StateFlow, which
 * moves from a loading state to a name-sorted clip list. The add action reads its note back from
 * that state. Each action runs in the view model's coroutine scope and wraps its server call in
 * withNetworkActioning. A null result from that call ends the action quietly. Exceptions go to the
 * pager view model's handleException.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.lifecycle.viewModelScope
import com.fennoria.core_fediverse.repository.MkyClipsRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddNoteToClipActionUseCase2
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyRemoveNoteFromClipActionUseCase2
import com.fennoria.ui_core.PaneInfoImpl
import misskey4j.entity.Clip
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.clip_note_added
import resources.clip_note_removed

class MkyClipPresenter2(private val logger: MyLogger) {
    /**
     * A default-constructed state means the dialog is hidden, so resetting to it closes the dialog
     * and drops the pending note.
     */
    private val _clipSelectionDialogState = MutableStateFlow(MkyClipSelectionDialogState())
    val clipSelectionDialogState: StateFlow<MkyClipSelectionDialogState> = _clipSelectionDialogState

    // Cached clips first, network only when no cache exists
    private suspend fun MkyTimelineViewModel.loadClipsAsync(): List<Clip>? {
        try {
            val clipsRepository = MkyClipsRepository(accountIdWIN, logger)
            // Any failure from the file read or the network call is reported through
            // handleException, and the caller gets null.
            val clips = clipsRepository.loadFromFile() ?: withNetworkActioning {
                clipsRepository.loadAsync(false)
            }
            return clips
        } catch (e: Exception) {
            pagerFragmentViewModel.handleException(e)
        }
        return null
    }

    private fun removeFromClipTab(
        noteId: String,
        clipId: String,
        viewModel: MkyTimelineViewModel,
    ) {
        // タイムライン上の表示更新
        viewModel.deleteStatus(noteId, ListData.Type.MKY_NOTE)

        // DB更新
        val paneInfo = PaneInfoImpl(PaneType.MKY_CLIP)
        paneInfo.param.clipId = clipId
        // The clip id is set on the pane param before tabKey is read, and that key selects which
        // tab's stored record is deleted.
        viewModel.tabDataStore.deleteStatusRecord(viewModel.accountIdWIN, paneInfo.tabKey!!, noteId, RowType.MKY_NOTE)

        logger.dd({ "Removed note [$noteId] from clip [$clipId] in DB" })
    }

    fun addNoteToClip(clip: Clip, viewModel: MkyTimelineViewModel) {
        val clipSelectionDialogState = _clipSelectionDialogState.value
        // The note is captured before hideClipSelectionDialog resets the state. If no note is
        // pending, the method returns and the dialog stays open.
        val note = clipSelectionDialogState.note ?: return
        hideClipSelectionDialog()
        // ネットワーク通信
        viewModel.viewModelScope.launch {
            try {
                val addNoteToClipActionUseCase = MkyAddNoteToClipActionUseCase2(note, clip.id, viewModel.accountIdWIN, logger)
                viewModel.withNetworkActioning {
                    addNoteToClipActionUseCase.execute()
                } ?: return@launch
                viewModel.pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.clip_note_added))
            } catch (e: Exception) {
                logger.ee("addNoteToClip failed", e)
                viewModel.pagerFragmentViewModel.handleException(e)
            }
        }
    }

    fun hideClipSelectionDialog() {
        _clipSelectionDialogState.value = MkyClipSelectionDialogState()
    }

    fun removeNoteFromClip(
        note: Note,
        clipId: String,
        viewModel: MkyTimelineViewModel,
    ) {
        viewModel.viewModelScope.launch {
            viewModel.hideStatusTapMenu()
            try {
                // The server call acts on the renoted note when there is one, while the local
                // cleanup below uses the outer note's id.
                val renotedNoteOrNote = note.getRenotedNoteOrNote()
                val clipActionUseCase = MkyRemoveNoteFromClipActionUseCase2(renotedNoteOrNote, clipId, viewModel.accountIdWIN, logger)
                viewModel.withNetworkActioning {
                    clipActionUseCase.execute()
                } ?: return@launch
                viewModel.pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.clip_note_removed))
                // Local removal happens only after the server call succeeded. An exception thrown
                // here is caught by the same handler as a network failure.
                removeFromClipTab(note.id, clipId, viewModel)
            } catch (e: Exception) {
                logger.ee("removeNoteFromClip failed", e)
                viewModel.pagerFragmentViewModel.handleException(e)
            }
        }

    }

    fun showAddToClipDialog(note: Note, viewModel: MkyTimelineViewModel) {
        // ダイアログ表示
        viewModel.viewModelScope.launch {
            viewModel.hideStatusTapMenu()
            // The dialog opens at once in a loading state while the clips are fetched.
            _clipSelectionDialogState.value = MkyClipSelectionDialogState(showDialog = true, isLoading = true, note = note)
            val clips = viewModel.loadClipsAsync()
            // Null means loadClipsAsync already handled the error, so the dialog is closed and a
            // short message is shown instead of an empty list.
            if (clips == null) {
                logger.ee("clips is null")
                _clipSelectionDialogState.value = MkyClipSelectionDialogState()
                viewModel.pagerFragmentViewModel.showSnackbarOrToast("Cannot get clips")
                return@launch
            }

            // ダイアログ表示
            _clipSelectionDialogState.value = MkyClipSelectionDialogState(
                clips = clips.sortedBy { it.name },
                showDialog = true,
                isLoading = false,
                note = note
            )
        }
    }
}
