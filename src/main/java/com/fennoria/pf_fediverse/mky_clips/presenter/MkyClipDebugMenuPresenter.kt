/*
 * Shows a debug menu dialog for one clip, driven by a nullable state flow. showDebugMenu stores
 * the clip and view model, and Handle, run from composition, renders MkyClipDebugMenuDialog while
 * that state is non-null. The dialog's dismiss callback sets the state back to null, which hides
 * the menu on the next recomposition. One SimpleJsonViewerPresenter is shared with the dialog and
 * handled on every composition, so it keeps running even after the menu closes.
 */
package com.fennoria.pf_fediverse.mky_clips.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel
import misskey4j.entity.Clip
import kotlinx.coroutines.flow.MutableStateFlow

internal class MkyClipDebugMenuPresenter {

    private val _dialogState = MutableStateFlow<MkyClipDebugMenuDialogState?>(null)

    @Composable
    fun Handle() {
        val dialogState = _dialogState.collectAsState().value
        val pfTheme = Theme.currentTheme
        // remember keeps the same viewer presenter across recompositions so its own state is not
        // reset.
        val simpleJsonViewerPresenter by remember { mutableStateOf(SimpleJsonViewerPresenter()) }
        if (dialogState != null) {
            MkyClipDebugMenuDialog(
                dialogState.clip,
                dialogState.viewModel,
                pfTheme,
                { dismissDialog() },
                simpleJsonViewerPresenter
            )
        }
        // The JSON viewer needs no extra action when it is closed
        simpleJsonViewerPresenter.Handle(
            {},
            pfTheme
        )
    }

    private fun dismissDialog() {
        _dialogState.value = null
    }

    fun showDebugMenu(clip: Clip, viewModel: MkyClipsViewModel) {
        _dialogState.value = MkyClipDebugMenuDialogState(clip, viewModel)
    }
}
