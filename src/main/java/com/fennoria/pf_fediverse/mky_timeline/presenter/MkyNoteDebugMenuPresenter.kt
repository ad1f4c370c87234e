/*
 * Shows a debug dialog for one note, driven by a nullable state flow. showDebugMenu fills the
 * flow, Handle collects it and composes MkyNoteDebugMenuDialog while it is non-null, and
 * dismissDialog clears it. A remembered SimpleJsonViewerPresenter is handed to the dialog and also
 * handled on its own.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel

import misskey4j.entity.Note

import kotlinx.coroutines.flow.MutableStateFlow

internal class MkyNoteDebugMenuPresenter {
    /**
     * Null means no dialog; a new showDebugMenu call replaces any pending note.
     */
    private val _dialogState = MutableStateFlow<MkyNoteDebugMenuDialogState?>(null)

    @Composable
    fun Handle() {
        val state by _dialogState.collectAsState()
        val currentTheme = Theme.currentTheme
        val jsonViewerPresenter by remember { mutableStateOf(SimpleJsonViewerPresenter()) }
        if (state != null) {
            // The non-null assertion is needed because a delegated property cannot be smart cast
            // after the null check.
            val note = state!!.note
            val timelineViewModel = state!!.viewModel
            MkyNoteDebugMenuDialog(
                note = note,
                model = timelineViewModel,
                theme = currentTheme,
                onDismiss = remember(this) { { dismissDialog() } },
                presenter = jsonViewerPresenter,
            )
        }

        // no-op callback
        val action: () -> Unit = remember { {} }
        // Called whatever the state, so the JSON viewer is composed even when the debug dialog is
        // not.
        jsonViewerPresenter.Handle(
            onDismiss = action,
            theme = currentTheme,
        )
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showDebugMenu(note: Note, timelineViewModel: MkyTimelineViewModel) {
        _dialogState.value = MkyNoteDebugMenuDialogState(
            note = note,
            viewModel = timelineViewModel,
        )
    }
}
