/*
 * Drives a search progress dialog from a StateFlow that is null while hidden.
 * showSearchProgressDialog opens it with no progress, and updateSearchProgress replaces the
 * progress pair. The composable handler redraws on each change until dismissDialog clears the
 * state.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.core_compose.SearchProgressDialog
import com.fennoria.pf_fediverse.mky_timeline.presenter.SearchProgressDialogState
import kotlinx.coroutines.flow.MutableStateFlow

class MstSearchProgressDialogPresenter {

    private val _dialogState = MutableStateFlow<SearchProgressDialogState?>(null)

    @Composable
    fun HandleMstSearchProgressDialog() {
        val state = _dialogState.collectAsState().value
        state?.let {
            SearchProgressDialog(
                progress = it.searchProgress,
                onDismiss = { dismissDialog() }
            )
        }
    }

    fun showSearchProgressDialog() {
        _dialogState.value = SearchProgressDialogState(null)
    }

    fun updateSearchProgress(progress: Int, max: Int) {
        // Calls made while the dialog is hidden change nothing, because copy runs only on a
        // non-null state. Progress 3 with max 10 is stored as the pair (3, 10).
        _dialogState.value = _dialogState.value?.copy(searchProgress = progress to max)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

}
