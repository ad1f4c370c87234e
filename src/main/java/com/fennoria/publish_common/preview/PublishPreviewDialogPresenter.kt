/*
 * Keeps the preview dialog's state in one nullable `MutableStateFlow`, where null means hidden.
 * `Handle` must be placed in the composition: it collects the flow and draws
 * `PublishPreviewDialog` whenever the state is non-null. `showDialog` installs a fresh state, the
 * update methods copy it with one field changed, and `dismissDialog` clears it.
 */
package com.fennoria.publish_common.preview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 投稿プレビューダイアログの表示状態管理Presenter
 *
 * PublishPreviewDialogState を使用して、プレビューダイアログの表示・非表示を管理
 * UI側では Handle() を呼び出すことでダイアログを表示可能
 */
class PublishPreviewDialogPresenter {
    private val _dialogState =
        MutableStateFlow<PublishPreviewDialogState?>(value = null)

    /**
     * ダイアログの表示・非表示状態を管理
     */
    @Composable
    fun Handle() {
        val state by _dialogState.collectAsState()
        state?.let { currentState ->
            PublishPreviewDialog(
                state = currentState.uiState,
                isPosting = currentState.isPosting,
                progressMessage = currentState.progressMessage,
                onConfirm = currentState.onConfirm,
                onDismiss = currentState.onDismiss,
            )
        }
    }

    /**
     * プレビューダイアログ表示開始
     *
     * @param state ダイアログの表示データ
     * @param isPosting 投稿中状態（デフォルト：false）
     * @param onConfirm 送信確定ハンドラ
     * @param onDismiss ダイアログをキャンセル/閉じる際のハンドラ
     */
    fun showDialog(
        state: PreviewUniversalPostContentUIState,
        isPosting: Boolean = false,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        // This replaces the whole state. Calling it while the dialog is open swaps the callbacks
        // and resets `progressMessage` to null.
        _dialogState.value = PublishPreviewDialogState(
            uiState = state,
            isPosting = isPosting,
            onConfirm = onConfirm,
            onDismiss = onDismiss,
        )
    }

    /**
     * プレビューダイアログを閉じる
     */
    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * 投稿中状態を更新する
     */
    fun updateIsPosting(isPosting: Boolean) {
        val currentState = _dialogState.value
        // When no dialog is shown the update does nothing, so late progress updates after a
        // dismiss cannot reopen the dialog.
        if (currentState != null) {
            _dialogState.value = currentState.copy(
                isPosting = isPosting,
            )
        }
    }

    /**
     * 進捗メッセージを更新する
     */
    fun updateProgressMessage(progressMessage: String?) {
        val currentState = _dialogState.value
        if (currentState != null) {
            _dialogState.value = currentState.copy(
                progressMessage = progressMessage,
            )
        }
    }
}
