/*
 * Holds the note and timeline ViewModel for a pending channel-renote choice as a nullable
 * StateFlow, and draws the choice dialog while that state is set. showChannelRenoteSelectDialog
 * stores the state, and HandleChannelRenoteSelectDialog, placed in composition, collects it and
 * shows MkyChannelRenoteSelectDialog only when it is non-null. Either option forwards to the
 * ViewModel's showRenoteConfirmDialog and then calls dismissDialog, which clears the state and
 * closes the dialog. A second show call replaces the pending state rather than stacking dialogs.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note
import jp.quasatro.util.MyLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Misskey チャンネルノート RT 選択ダイアログ プレゼンター
 *
 * Misskey のチャンネルノートを RT する際、以下の 2 択ダイアログを提供する:
 * - チャンネル内でリノートする
 * - タイムラインにリノートする
 */
class MkyChannelRenoteSelectPresenter {
    // -------------------------------------------------------------------------
    // ダイアログ表示状態 (ノート + ViewModel)
    // -------------------------------------------------------------------------
    private val _dialogState = MutableStateFlow<MkyChannelRenoteSelectDialogState?>(null)
    /**
     * Read-only view for observers, so only this presenter's methods change the state.
     */
    val dialogState: StateFlow<MkyChannelRenoteSelectDialogState?> = _dialogState.asStateFlow()

    fun showChannelRenoteSelectDialog(
        note: Note,
        viewModel: MkyTimelineViewModel,
    ) {
        MyLog.dd("showChannelRenoteSelectDialog: noteId=${note.id}, channelId=${note.getRenotedNoteOrNote().channelId}")
        // A non-null value makes HandleChannelRenoteSelectDialog recompose and show the dialog.
        _dialogState.value = MkyChannelRenoteSelectDialogState(note, viewModel)
    }

    // -------------------------------------------------------------------------
    // 2 択ダイアログ
    // -------------------------------------------------------------------------
    @Composable
    fun HandleChannelRenoteSelectDialog() {
        val dialogState by _dialogState.collectAsState()
        val theme = Theme.currentTheme
        dialogState?.let { state ->
            val renotedNote = state.note.getRenotedNoteOrNote()
            // May be null; it is passed unchanged to the in-channel confirm call, unlike the
            // dialog title, which falls back to a default.
            val channelName = renotedNote.channel?.name

            // Each option handler reads the note from the captured state, so it still has the note
            // after dismissDialog empties the flow.
            MkyChannelRenoteSelectDialog(
                note = state.note,
                viewModel = state.viewModel,
                theme = theme,
                onRenoteInChannelSelected = {
                    MyLog.dd("Selected: renote in channel")
                    state.viewModel.showRenoteConfirmDialog(state.note, true, channelName)
                    dismissDialog()
                },
                onRenoteToTimelineSelected = {
                    MyLog.dd("Selected: renote to timeline")
                    state.viewModel.showRenoteConfirmDialog(state.note, false)
                    dismissDialog()
                },
                onDismiss = { dismissDialog() },
            )
        }
    }

    /**
     * Also used as onDismiss; setting null removes the dialog on the next recomposition.
     */
    fun dismissDialog() {
        _dialogState.value = null
    }
}
