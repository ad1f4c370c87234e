/*
 * Tracks whether the search-around-toots user selection dialog is open, using a StateFlow that
 * holds the status and view model, or null when closed. showSearchAroundTootsDialog sets it, and
 * the composable handler collects it and draws the dialog while it is non-null. Dismissal from the
 * dialog, or from callers, clears it.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.compose.MstSearchAroundTootsUserSelectionDialog
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.Status

class MstSearchAroundTootsDialogPresenter {

    private val _dialogState = MutableStateFlow<SearchAroundTootsDialogState?>(null)

    @Composable
    fun HandleMstSearchAroundTootsDialog() {
        val state = _dialogState.collectAsState().value
        state?.let {
            MstSearchAroundTootsUserSelectionDialog(
                status = it.status,
                model = it.viewModel
            ) { dismissDialog() }
        }
    }

    fun showSearchAroundTootsDialog(status: Status, viewModel: MstTimelineViewModel) {
        _dialogState.value = SearchAroundTootsDialogState(status, viewModel)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }
}
