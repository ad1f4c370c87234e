package com.fennoria.publish_common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 下書き保存確認ダイアログPresenter(「保存する」「破棄する」「キャンセル」)
 *
 * 使い方:
 * ```
 * val presenter = remember { SaveDraftConfirmDialogPresenter() }
 *
 * presenter.Handle()
 *
 * presenter.showDialog(
 *     onSave = { /* 保存処理 */ },
 *     onDiscard = { /* 破棄処理 */ },
 * )
 * ```
 */
class SaveDraftConfirmDialogPresenter {
    /**
     * A null value means the dialog is hidden. A non-null value carries the callbacks for the
     * pending choice.
     */
    private val _dialogState = MutableStateFlow<SaveDraftConfirmDialogState?>(null)

    /** ダイアログを表示(下書き保存確認) */
    fun showDialog(
        onSave: () -> Unit,
        onDiscard: () -> Unit,
    ) {
        // A second call before the user answers replaces the earlier callbacks. Those earlier
        // callbacks never run.
        _dialogState.value =
            SaveDraftConfirmDialogState(onSave, onDiscard)
    }

    /** ダイアログを閉じる */
    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * The dialog appears only where this is composed. `showDialog` alone renders nothing.
     */
    @Composable
    fun Handle() {
        val state by _dialogState.collectAsState()

        // Each button runs its callback first and then hides the dialog. Cancel calls neither
        // `onSave` nor `onDiscard`.
        state?.let { s ->
            SaveDraftConfirmDialog(
                onSave = {
                    s.onSave()
                    dismissDialog()
                },
                onDiscard = {
                    s.onDiscard()
                    dismissDialog()
                },
                onCancel = {
                    dismissDialog()
                },
            )
        }
    }
}
