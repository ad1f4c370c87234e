package com.fennoria.publish_bsky.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.core_bsky.BsSensitiveType
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds at most one pending dialog; a null state means nothing is shown.
 */
internal class SensitiveSelectDialogPresenter {
    private val _dialogState = MutableStateFlow<SensitiveSelectDialogState?>(null)

    @Composable
    fun Handle() {
        // Collecting the flow recomposes when showDialog or dismissDialog changes the state.
        val ds = _dialogState.collectAsState().value
        if (ds != null) {
            // After a choice the callback runs first, then the dialog is cleared.
            SensitiveSelectDialog(
                currentSensitiveType = ds.currentSensitiveType,
                onSelect = { type ->
                    ds.onSelect(type)
                    dismissDialog()
                },
                onDismiss = { dismissDialog() },
            )
        }
    }

    /**
     * Replaces any dialog already pending, so only the latest onSelect is kept.
     */
    fun showDialog(
        currentSensitiveType: BsSensitiveType?,
        onSelect: (BsSensitiveType) -> Unit,
    ) {
        _dialogState.value = SensitiveSelectDialogState(
            currentSensitiveType = currentSensitiveType,
            onSelect = onSelect,
        )
    }

    fun dismissDialog() {
        _dialogState.value = null
    }
}
