/*
 * Keeps the pending message dialog in a state flow: showDialog sets it, HandleSimpleMessageDialog
 * must sit in composition to render it, and dismissing resets it to null. A new showDialog
 * replaces any dialog already open.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlinx.coroutines.flow.MutableStateFlow

class SimpleMessageDialogPresenter {
    private val _dialogState = MutableStateFlow<SimpleMessageDialogState?>(null)

    @Composable
    fun HandleSimpleMessageDialog() {
        val dialogState by _dialogState.collectAsState()
        dialogState?.let {
            // The trailing lambda is onDismiss, so closing the dialog clears the state.
            SimpleMessageDialog(it.title, it.message) {
                dismissDialog()
            }
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showDialog(title: String? = null, message: String) {
        _dialogState.value = SimpleMessageDialogState(title, message)
    }
}
