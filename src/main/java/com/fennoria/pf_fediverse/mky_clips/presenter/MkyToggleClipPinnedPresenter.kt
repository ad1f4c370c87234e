/*
 * Toggles whether a clip is pinned, and asks for confirmation only when unpinning.
 * toggleClipPinned checks the view model's current pinnedClipIds. A clip not in the list is pinned
 * at once. A pinned clip is stored in a state flow, which HandleToggleClipPinnedConfirmDialog
 * renders as a confirm dialog; confirming clears that state and calls unpinClip.
 */
package com.fennoria.pf_fediverse.mky_clips.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel
import misskey4j.entity.Clip
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

class MkyToggleClipPinnedPresenter(
    private val logger: MyLogger = MyLogger("MkyToggleClipPinnedPresenter"),
) {
    private val _dialogState = MutableStateFlow<ToggleClipPinnedDialogState?>(null)

    fun toggleClipPinned(clip: Clip, viewModel: MkyClipsViewModel) {
        // Reads a snapshot of uiState at call time, so changes to the pin list after this call do
        // not alter the choice.
        val hasPinned = viewModel.uiState.value.pinnedClipIds.contains(clip.id)
        if (hasPinned) {
            logger.dd { "showToggleClipPinnedConfirmDialog: clip=${clip.name}" }
            _dialogState.value = ToggleClipPinnedDialogState(clip, viewModel)
        } else {
            viewModel.pinClip(clip)
        }
    }

    @Composable
    fun HandleToggleClipPinnedConfirmDialog() {
        val state by _dialogState.collectAsState()
        (state)?.let { confirmState ->
            MkyToggleClipPinnedConfirmDialog(
                clip = confirmState.clip,
                onDismiss = { dismissDialog() },
                onConfirm = { clipData -> dismissDialog(); confirmState.viewModel.unpinClip(clipData) },
            )
        }
    }

    private fun dismissDialog() {
        _dialogState.value = null
    }
}
