package com.fennoria.publish_bsky.compose

import androidx.compose.runtime.Composable

import com.fennoria.publish_bsky.model.ThreadgateValue

import kotlinx.coroutines.flow.MutableStateFlow

import androidx.compose.runtime.collectAsState

class ThreadgateSelectDialogPresenter {
    /**
     * A null value means no dialog is shown; each new state replaces the previous one, so at most
     * one dialog exists at a time.
     */
    private val _dialogState = MutableStateFlow<ThreadgateSelectDialogState?>(null)

    @Composable
    fun Handle() {
        // Returns before composing anything while the state is null, so the dialog leaves
        // composition as soon as dismissDialog clears it.
        val state = _dialogState.collectAsState().value ?: return
        ThreadgateSelectDialog(
            currentValue = state.currentValue,
            onSelect = { value ->
                state.onSelect(value)
                dismissDialog()
            },
            onDismiss = { dismissDialog() },
        )
    }

    fun showDialog(currentValue: ThreadgateValue, onSelect: (ThreadgateValue) -> Unit) {
        _dialogState.value = ThreadgateSelectDialogState(currentValue, onSelect)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }
}
