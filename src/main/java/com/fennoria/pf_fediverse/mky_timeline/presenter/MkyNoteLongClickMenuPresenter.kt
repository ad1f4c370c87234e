package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import fw.v_2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

class MkyNoteLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MkyNoteLongClickMenuPresenter")
) {
    private val debugMenuPresenter = MkyNoteDebugMenuPresenter()
    /**
     * Null means no dialog is shown; setting a state shows it and dismissDialog clears it.
     */
    private val _dialogState = MutableStateFlow<MkyNoteLongClickMenuDialogState?>(null)

    @Composable
    fun HandleNoteLongClickMenuDialog() {
        val dialogState = _dialogState.collectAsState().value
        val theme = Theme.currentTheme

        if (dialogState != null) {
            // A renote's menu acts on the renoted note, while the wrapping note is still passed as
            // note.
            val target = dialogState.note.getRenotedNoteOrNote()
            MkyNoteLongClickMenuDialog(
                target = target,
                note = dialogState.note,
                reloadTargetId = dialogState.reloadTargetId,
                viewModel = dialogState.viewModel,
                theme = theme,
                dismiss = {
                    dismissDialog()
                },
                debugMenuPresenter = debugMenuPresenter,
            )
        }
        // Called on every composition, outside the null check, so the debug menu can stay shown
        // after the long-click dialog is dismissed.
        debugMenuPresenter.Handle()
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Calling again while the dialog is open replaces its state with the new note.
     */
    fun showNoteLongClickMenu(note: v_2, reloadTargetId: String, viewModel: MkyTimelineViewModel) {
        logger.dd { "showNoteLongClickMenu: note=${note.b()}" }

        _dialogState.value = MkyNoteLongClickMenuDialogState(
            note = note,
            reloadTargetId = reloadTargetId,
            viewModel = viewModel,
        )
    }
}
