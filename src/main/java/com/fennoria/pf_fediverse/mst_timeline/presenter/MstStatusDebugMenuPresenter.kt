/*
 * Shows a status debug menu from a StateFlow that is null while closed. It owns a JSON viewer
 * presenter that the menu hands its dumps to. showDebugMenu sets the state, and Handle draws the
 * menu while it is set and draws the viewer on every composition.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.Status

internal class MstStatusDebugMenuPresenter {

    private val _dialogState = MutableStateFlow<MstStatusDebugMenuDialogState?>(null)

    @Composable
    fun Handle() {
        val dialogState = _dialogState.collectAsState().value
        // remember keeps the same viewer presenter across recompositions, so its state survives
        // them.
        val jsonViewerPresenterState = remember { mutableStateOf(SimpleJsonViewerPresenter()) }

        val theme = Theme.currentTheme
        dialogState?.let {
            MstStatusDebugMenuDialog(
                status = it.status,
                model = it.viewModel,
                theme = theme,
                onDismiss = { dismissDialog() },
                presenter = jsonViewerPresenterState.value,
            )
        }
        // Called outside the let, so the viewer can still be drawn after the menu has been
        // dismissed.
        jsonViewerPresenterState.value.Handle({ }, theme)
    }

    fun showDebugMenu(status: Status, viewModel: MstTimelineViewModel) {
        _dialogState.value = MstStatusDebugMenuDialogState(status, viewModel)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }
}
