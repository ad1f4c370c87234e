/*
 * Shows the hide-read-reposts dialog while a nullable state flow holds a value, and hides it when
 * the flow is null. Showing sets the state, and the dialog's dismiss callback clears it. Nothing
 * appears unless HandleHideReadRepostsDialog is in composition.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain.PaneInfo
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_bsky.timeline.compose.HideReadRepostsDialog
import kotlinx.coroutines.flow.MutableStateFlow

class HideReadRepostsDialogPresenter {
    /**
     * A second show call replaces the held pane and model, so only one such dialog is shown at a
     * time.
     */
    private val _dialogState = MutableStateFlow<HideReadRepostsDialogState?>(null)

    @Composable
    fun HandleHideReadRepostsDialog() {
        val state = _dialogState.collectAsState().value
        if (state != null) {
            HideReadRepostsDialog(
                info = state.paneInfo,
                model = state.viewModel,
                dismissAltDialog = { dismissDialog() }
            )
        }
    }

    fun showHideReadRepostsDialog(paneInfo: PaneInfo, viewModel: BsTimelineViewModel) {
        _dialogState.value = HideReadRepostsDialogState(paneInfo = paneInfo, viewModel = viewModel)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }
}
