/*
 * Holds the exit dialog's state in a StateFlow, where null means hidden: showDialog stores the
 * confirm callback and Handle draws the dialog while state is set. Either button clears the state,
 * and confirm runs the stored callback first. Handle must be composed for anything to appear.
 */
package com.fennoria.publish_common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlinx.coroutines.flow.MutableStateFlow

class ExitConfirmDialogPresenter {
    private val _dialogState = MutableStateFlow<ExitConfirmDialogState?>(null)

    fun showDialog(onConfirm: () -> Unit) {
        _dialogState.value = ExitConfirmDialogState(onConfirm = onConfirm)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun Handle() {
        val dialogState: ExitConfirmDialogState? by _dialogState.collectAsState()
        dialogState?.let {
            ExitConfirmDialog(
                onConfirm = {
                    it.onConfirm()
                    dismissDialog()
                },
                onDismiss = {
                    dismissDialog()
                }
            )
        }
    }
}
