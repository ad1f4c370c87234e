/*
 * Shows a debug dialog for a misskey user from Compose. showDebugMenu stores the user and the
 * profile view model in a state flow, Handle renders the dialog while that state is non-null, and
 * dismissDialog clears the state to close it. Nothing appears unless Handle is called from a
 * composition.
 */
package com.fennoria.pf_fediverse.mky_profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.Theme
import misskey4j.entity.User
import kotlinx.coroutines.flow.MutableStateFlow

class MkyProfileUserDebugMenuPresenter {
    private val _dialogState = MutableStateFlow<MkyUserDebugMenuDialogState?>(null)

    @Composable
    fun Handle() {
        val dialogState by _dialogState.collectAsState()
        val theme = Theme.currentTheme
        // remember keeps one JSON viewer presenter across recompositions. The dialog and the
        // Handle call below both use this same presenter.
        val presenter by remember { mutableStateOf(SimpleJsonViewerPresenter()) }

        dialogState?.let { state ->
            MkyUserDebugMenuDialog(
                state.user,
                state.viewModel,
                theme,
                ::dismissDialog,
                presenter
            )
        }

        // Handle JSON viewer dialogs
        presenter.Handle({ }, theme)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showDebugMenu(user: User, viewModel: com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel) {
        _dialogState.value = MkyUserDebugMenuDialogState(
            user = user,
            viewModel = viewModel
        )
    }
}
