package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Theme
import kotlinx.coroutines.flow.MutableStateFlow

class DesignConfigDialogPresenter {
    private val _dialogState = MutableStateFlow<DesignConfigDialogState?>(null)
    private val thumbnailSizeDialogPresenter = ThumbnailSizeDialogPresenter()
    private val multiThumbnailSizeDialogPresenter = MultiThumbnailSizeDialogPresenter()

    fun showDialog(
        initialServiceType: ServiceType,
        isTwidere: Boolean = true,
        onDismiss: () -> Unit
    ) {
        _dialogState.value = DesignConfigDialogState(
            initialServiceType,
            isTwidere,
            onDismiss,
        )
    }

    @Composable
    fun HandleDesignConfigDialog() {
        val dialogParams = _dialogState.collectAsState().value
        // The theme is read on every recomposition and passed as the baseline the dialog starts
        // from.
        val originalTheme = Theme.getCurrentTheme()
        when {
            null != dialogParams -> {
                DesignConfigDialog(
                    dialogParams,
                    originalTheme,
                    { dismissDialog() },
                    thumbnailSizeDialogPresenter,
                    multiThumbnailSizeDialogPresenter
                )
            }
        }

        // The size sub-dialogs are handled even when the main dialog is hidden. This lets their
        // own state keep them visible independently.
        thumbnailSizeDialogPresenter.HandleThumbnailSizeDialog()
        multiThumbnailSizeDialogPresenter.HandleMultiThumbnailSizeDialog()
    }

    fun dismissDialog() {
        // Setting the state to null is the only way the dialog is hidden. A new showDialog call
        // replaces any params that are still pending.
        _dialogState.value = null
    }

}
