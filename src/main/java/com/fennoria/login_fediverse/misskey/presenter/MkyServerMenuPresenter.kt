/*
 * Tracks which server's menu dialog is open: showServerMenu stores a state, HandleServerMenuDialog
 * draws the dialog while one is set, and dismissDialog clears it; the dialog's own dismiss
 * callback calls dismissDialog.
 */
package com.fennoria.login_fediverse.misskey.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.login_fediverse.misskey.MisskeyLoginViewModel
import com.fennoria.login_fediverse.misskey.MkyServerNode
import kotlinx.coroutines.flow.MutableStateFlow

class MkyServerMenuPresenter {
    /**
     * Null means closed, and calling showServerMenu again replaces any state already open.
     */
    private val _dialogState = MutableStateFlow<MkyServerMenuDialogState?>(null)

    @Composable
    fun HandleServerMenuDialog() {
        _dialogState.collectAsState().value?.let { state ->
            MkyServerMenuDialog(
                node = state.server,
                listener = state.listener,
                dismiss = { dismissDialog() },
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showServerMenu(node: MkyServerNode, listener: MisskeyLoginViewModel.Listener) {
        _dialogState.value = MkyServerMenuDialogState(node, listener)
    }
}
