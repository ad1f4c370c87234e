/*
 * Holds the debug-menu dialog for one account as a nullable state flow: showDebugMenu fills it,
 * dismissDialog clears it, and Handle, called from composition, draws the dialog while the state
 * is non-null and also hosts the JSON viewer that the menu's dump item opens.
 */
package com.fennoria.pf_fediverse.mst_profile.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.Account

internal class MstProfileUserDebugMenuPresenter {
    private val _dialogState = MutableStateFlow<MstUserDebugMenuDialogState?>(null)

    fun showDebugMenu(user: Account, viewModel: MstProfileViewModel) {
        _dialogState.value = MstUserDebugMenuDialogState(user, viewModel)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun Handle() {
        val state = _dialogState.collectAsState().value
        val theme = Theme.currentTheme
        // The viewer presenter is remembered across recompositions and handed to the menu dialog,
        // and its own Handle is composed whether or not the menu is open, so the viewer can stay
        // visible after the menu closes.
        val jsonViewerPresenter by remember { mutableStateOf(SimpleJsonViewerPresenter()) }
        
        state?.let {
            MstUserDebugMenuDialog(
                account = it.user,
                model = it.viewModel,
                theme = theme,
                onDismiss = { dismissDialog() },
                presenter = jsonViewerPresenter
            )
        }
        
        // JsonViewerダイアログの表示
        jsonViewerPresenter.Handle({ }, theme = theme)
    }
}

private data class MstUserDebugMenuDialogState(
    val user: Account,
    val viewModel: MstProfileViewModel
)
