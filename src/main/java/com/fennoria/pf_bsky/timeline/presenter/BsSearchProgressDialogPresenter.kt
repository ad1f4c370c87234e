/*
 * Drives a search-progress dialog from one state flow: null hides it, showing starts it with no
 * progress, and the composable redraws on each change and clears the state on dismiss.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.core_compose.SearchProgressDialog
import kotlinx.coroutines.flow.MutableStateFlow

class BsSearchProgressDialogPresenter {
    private val _dialogState = MutableStateFlow<SearchProgressDialogState?>(null)

    @Composable
    fun HandleBsSearchProgressDialog() {
        val state = _dialogState.collectAsState().value
        if (state != null) {
            SearchProgressDialog(
                progress = state.searchProgress,
                onDismiss = { dismissDialog() },
            )
        }
    }

    fun showSearchProgressDialog() {
        // Progress starts null until the first page is reported.
        _dialogState.value = SearchProgressDialogState(null)
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun updateSearchProgress(page: Int, count: Int) {
        // The safe call ignores updates while closed, so late progress never reopens the dialog.
        _dialogState.value = _dialogState.value?.copy(searchProgress = Pair(page, count))
    }
}
