/*
 * Holds a pending restore-confirmation request in a state flow and draws it from Handle, which
 * must be in the composition for showDialog to have a visible effect. A second showDialog call
 * replaces any pending request.
 */
package com.fennoria.publish_common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * バックアップ復元確認ダイアログを Compose ダイアログとして表示するプレゼンター。
 */
class AutoBackupConfirmDialogPresenter {
    private val _dialogState = MutableStateFlow<AutoBackupConfirmDialogState?>(null)

    fun showDialog(savedAt: Long, bodyPreview: String, onRestore: () -> Unit, onDiscard: () -> Unit) {
        _dialogState.value = AutoBackupConfirmDialogState(savedAt, bodyPreview, onRestore, onDiscard)
    }

    fun dismissDialog() { _dialogState.value = null }

    @Composable
    fun Handle() {
        // A null state draws nothing. Each button runs its stored callback and then clears the
        // state, so the dialog goes away on the next recomposition.
        val state = _dialogState.collectAsState().value ?: return
        AutoBackupConfirmDialog(
            savedAt = state.savedAt,
            bodyPreview = state.bodyPreview,
            onRestore = { state.onRestore(); dismissDialog() },
            onDiscard = { state.onDiscard(); dismissDialog() },
        )
    }
}
