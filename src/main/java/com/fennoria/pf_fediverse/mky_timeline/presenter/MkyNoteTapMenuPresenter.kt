package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import misskey.MkyNote

/**
 * Misskey ノートタップ時のメニューダイアログを表示する Presenter。
 */
class MkyNoteTapMenuPresenter(
    private val logger: MyLogger = MyLogger("MkyNoteTapMenuPresenter"),
) {
    // ダイアログ表示状態
    private val _dialogState = MutableStateFlow<MkyNoteTapMenuDialogState?>(null)

    /**
     * Misskeyノートのタップメニューを表示する。
     *
     * @param note タップされた Misskey ノート
     * @param model 対象のタイムライン ViewModel
     */
    fun showNoteTapMenu(
        note: MkyNote,
        model: MkyTimelineViewModel,
    ) {
        logger.dd { "showNoteTapMenu: noteId=${note.noteId()}" }
        // 現在のアイテムに同じノートがあればそちらを優先する
        val currentNote = model.lookupNoteInCurrentItems(note.noteId()) ?: note
        // data keeps the wrapping note while note holds the renoted one if any, so menu actions
        // can target either.
        val targetNote = getRenotedNoteOrNote(currentNote)
        val user = targetNote.user()
        // Replacing the state while a dialog is shown swaps its content instead of opening a
        // second dialog.
        _dialogState.value =
            MkyNoteTapMenuDialogState(
                data = currentNote,
                note = targetNote,
                user = user,
                viewModel = model,
            )
    }

    /**
     * UIレイヤーから呼び出すハンドル用Composable。
     */
    @Composable
    fun HandleNoteTapMenuDialog() {
        val state = _dialogState.collectAsState().value
        state?.let { nonNullState ->
            MkyNoteTapMenuDialogContent(
                nonNullState.data,
                nonNullState.note,
                nonNullState.user,
                nonNullState.viewModel,
                ::dismissDialog,
            )
        }
    }

    fun dismissDialog() {
        // Setting null removes the dialog from composition on the next recomposition.
        _dialogState.value = null
    }
}
