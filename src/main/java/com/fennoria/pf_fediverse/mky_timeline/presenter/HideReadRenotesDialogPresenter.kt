/*
 * Shows the hide-read-renotes dialog for one pane. showHideReadRenotesDialog stores the pane and
 * view model in a state flow, HandleHideReadRenotesDialog draws the dialog while that state is
 * non-null, and dismissing sets it back to null.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain.PaneInfo
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.compose.HideReadRenotesDialog
import kotlinx.coroutines.flow.MutableStateFlow

class HideReadRenotesDialogPresenter {

    private val _dialogState = MutableStateFlow<HideReadRenotesDialogState?>(null)

    @Composable
    fun HandleHideReadRenotesDialog() {
        // The state is collected, so setting or clearing it from outside makes the dialog appear
        // or disappear on the next composition.
        val state = _dialogState.collectAsState().value
        if (state != null) {
            HideReadRenotesDialog(
                info = state.paneInfo,
                model = state.viewModel,
                onDismiss = { dismissDialog() }
            )
        }
    }

    fun showHideReadRenotesDialog(paneInfo: PaneInfo, viewModel: MkyTimelineViewModel) {
        // Replaces any state already held, so a second call points the open dialog at the new pane
        // instead of adding another one.
        _dialogState.value = HideReadRenotesDialogState(paneInfo = paneInfo, viewModel = viewModel)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }
}
