/*
 * Controls whether a debug menu dialog is shown for one list. showDebugMenu stores a state in a
 * StateFlow, and Handle collects it and draws MstListDebugMenuDialog while it is non-null. The
 * dialog's dismiss sets the state back to null. Handle must be in the composition for a shown
 * state to appear.
 */
package com.fennoria.pf_fediverse.mst_lists.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.MstList

internal class MstListDebugMenuPresenter {
    private val _dialogState = MutableStateFlow<MstListDebugMenuDialogState?>(null)

    @Composable
    fun Handle() {

        val state by _dialogState.collectAsState()
        val currentTheme = Theme.currentTheme

        // remember keeps one viewer presenter across recompositions, and that same instance is
        // shared with the dialog.
        val jsonViewerPresenter by remember { mutableStateOf(SimpleJsonViewerPresenter()) }

        state?.let {
            MstListDebugMenuDialog(
                list = it.list,
                viewModel = it.viewModel,
                theme = currentTheme,
                onDismiss = { dismissDialog() },
                jsonViewerPresenter = jsonViewerPresenter,
            )
        }

        // This is called whatever the state, so the viewer stays in the composition even while the
        // debug dialog is closed.
        jsonViewerPresenter.Handle({}, currentTheme)
    }

    private fun dismissDialog() {
        _dialogState.value = null
    }

    fun showDebugMenu(list: MstList, model: MstListsViewModel) {
        _dialogState.value = MstListDebugMenuDialogState(
            list,
            model
        )
    }
}
