/*
 * Shows a debug menu dialog for one list through a nullable state flow: showDebugMenu stores the
 * list and view model, Handle draws the dialog while that state is non-null, and dismissing sets
 * it back to null.
 */
package com.fennoria.pf_fediverse.mky_lists.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel


import kotlinx.coroutines.flow.MutableStateFlow

class MkyListDebugMenuPresenter {
    private val _dialogState = MutableStateFlow<MkyListDebugMenuDialogState?>(null)

    private fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun Handle() {
        val dialogState = _dialogState.collectAsState().value
        val theme = Theme.currentTheme
        // Remembered so the same JSON viewer survives recompositions and stays shared with the
        // dialog.
        val jsonPresenter by remember { mutableStateOf(SimpleJsonViewerPresenter()) }
        if (dialogState != null) {
            MkyListDebugMenuDialog(
                list = dialogState.list,
                viewModel = dialogState.viewModel,
                theme = theme,
                onDismiss = { dismissDialog() },
                jsonViewerPresenter = jsonPresenter,
            )
        }
        // Called outside the null check, so the JSON viewer is still handled after the menu is
        // dismissed.
        jsonPresenter.Handle(onDismiss = { }, theme = theme)
    }

    fun showDebugMenu(list: misskey4j.entity.List, viewModel: MkyListsViewModel) {
        _dialogState.value = MkyListDebugMenuDialogState(list, viewModel)
    }
}
