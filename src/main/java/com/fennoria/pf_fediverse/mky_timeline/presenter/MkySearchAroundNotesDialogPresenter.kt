/*
 * Keeps the state of the user-selection dialog for fetching notes around a base note, and draws
 * the dialog from that state. A show call stores the note and the view model in a state flow. The
 * composable collects the flow and draws the dialog only while the state is non-null. Dismissing,
 * either directly or from the dialog's own callback, resets the state to null, which removes the
 * dialog on the next recomposition.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.compose.MkySearchAroundNotesUserSelectionDialog
import misskey4j.entity.Note
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Misskey 範囲ノート取得ユーザー選択ダイアログの表示管理を担当するプレゼンター
 *
 * ダイアログ状態を自身で保持し、
 * Jetpack Compose の Composable 関数でダイアログを描画する。
 */
internal class MkySearchAroundNotesDialogPresenter {

    /**
     * Null means the dialog is hidden; a non-null value carries everything the dialog needs to
     * render.
     */
    private val _dialogState = MutableStateFlow<SearchAroundNotesDialogState?>(null)

    /**
     * ダイアログを表示する
     *
     * @param baseNote  基準ノート
     * @param viewModel ViewModel
     */
    fun showSearchAroundNotesDialog(baseNote: Note, viewModel: MkyTimelineViewModel) {
        // Calling this while the dialog is already open replaces its note and view model instead
        // of stacking a second dialog.
        _dialogState.value = SearchAroundNotesDialogState(
            note = baseNote,
            viewModel = viewModel,
        )
    }

    /**
     * ダイアログを閉じる
     */
    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Composable 関数でダイアログを描画する
     */
    @Composable
    fun HandleMkySearchAroundNotesDialog() {
        val state = _dialogState.collectAsState()
        state.value?.let { dialogState ->
            MkySearchAroundNotesUserSelectionDialog(
                note = dialogState.note,
                model = dialogState.viewModel,
                onDismiss = { dismissDialog() },
            )
        }
    }
}
