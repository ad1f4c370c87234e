/*
 * Keeps the progress dialog's visibility in one StateFlow, where null means hidden. The state is
 * set directly with show and hide, by wrapping suspend work in progressDialog, or by relaying
 * another flow of optional messages through Relay. HandleProgressDialog must be in the composition
 * for anything to appear. All callers write the same value, so the last write wins.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProgressDialogPresenter {
    private val _dialogState = MutableStateFlow<ProgressDialogState?>(null)
    val dialogState : StateFlow<ProgressDialogState?> = _dialogState.asStateFlow()

    fun showProgressDialog(message: String) {
        _dialogState.value = ProgressDialogState(message = message)
    }

    fun hideProgressDialog() {
        _dialogState.value = null
    }

    val isShowing get() = _dialogState.value != null

    /**
     * The finally block hides the dialog even when block throws or the coroutine is cancelled.
     * Nested or overlapping calls share one state, so the first to finish hides the dialog for
     * all.
     */
    suspend fun <T> progressDialog(message: String, block: suspend () -> T) :T{
        try {
            showProgressDialog(message)
            return block()
        } finally {
            hideProgressDialog()
        }
    }

    @Composable
    fun HandleProgressDialog() {
        // collectAsState recomposes this function whenever the presenter's state changes.
        val state by _dialogState.collectAsState()
        state?.let { state ->
            ProgressDialog(message = state.message, onDismiss = {})
        }
    }

    @Composable
    fun Relay(showProgressDialogMessage: StateFlow<String?>) {
        // Keyed on the flow, so passing a different flow restarts collection. Leaving the
        // composition cancels it.
        LaunchedEffect(showProgressDialogMessage) {
            // A StateFlow emits its current value first, so the dialog matches the source right
            // away, and a null emission hides it.
            showProgressDialogMessage.collect() { message ->
                message?.let {
                    showProgressDialog(it)
                } ?: run {
                    hideProgressDialog()
                }
            }
        }
    }

}
