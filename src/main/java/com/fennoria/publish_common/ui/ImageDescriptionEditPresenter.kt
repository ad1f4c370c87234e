/*
 * Holds at most one alt-text dialog request in a state flow and shows it through Compose.
 * showDialog stores the request and dismissDialog clears it. Handle must be placed in a
 * composition: it collects the flow and draws the dialog whenever a request is stored. Confirming
 * runs the caller's onConfirm and then clears the request, while dismissing only clears it.
 */
package com.fennoria.publish_common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.fennoria.domain.Theme
import com.fennoria.publish_common.model.AttachedMedia

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 画像代替テキスト（alt text）編集ダイアログの状態と表示を一元管理するPresenter。
 */
class ImageDescriptionEditPresenter {

    private val _dialogState = MutableStateFlow<ImageDescriptionEditDialogState?>(null)

    fun showDialog(
        attachedMedia: AttachedMedia,
        currentDescription: String,
        onDescriptionChange: (String) -> Unit,
        onConfirm: () -> Unit
    ) {
        // Replaces any request still showing, so only the latest media and callbacks stay live.
        _dialogState.value = ImageDescriptionEditDialogState(
            attachedMedia = attachedMedia,
            currentDescription = currentDescription,
            onDescriptionChange = onDescriptionChange,
            onConfirm = onConfirm
        )
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun Handle() {
        // Recomposes on each showDialog or dismissDialog call.
        val dialogState by _dialogState.collectAsState()
        val theme = Theme.currentTheme
        when (val state = dialogState) {
            // A null request means nothing is pending, so no dialog is drawn.
            null -> Unit
            else -> ImageDescriptionEditDialog(
                attachedMedia = state.attachedMedia,
                currentDescription = state.currentDescription,
                onDescriptionChange = state.onDescriptionChange,
                onConfirm = {
                    state.onConfirm()
                    dismissDialog()
                },
                onDismiss = { dismissDialog() },
                theme = theme
            )
        }
    }
}
