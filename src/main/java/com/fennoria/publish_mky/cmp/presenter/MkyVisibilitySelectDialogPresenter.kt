package com.fennoria.publish_mky.cmp.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.publish_mky.cmp.components.MkyVisibilitySelectDialog
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shows the Misskey visibility dialog of the publish screen, the Misskey form of
 * MstVisibilitySelectDialogPresenter.
 */
class MkyVisibilitySelectDialogPresenter {
    /**
     * Null means no dialog is shown; setting a state opens it, and a new state replaces any open
     * one.
     */
    private val _dialogState = MutableStateFlow<MkyVisibilitySelectDialogState?>(null)

    fun showDialog(
        currentType: MkyVisibilityType,
        currentLocalOnly: Boolean,
        onVisibilitySelected: (MkyVisibilityType) -> Unit,
        onLocalOnlyToggled: (Boolean) -> Unit,
    ) {
        _dialogState.value =
            MkyVisibilitySelectDialogState(
                currentType = currentType,
                currentLocalOnly = currentLocalOnly,
                onVisibilitySelected = onVisibilitySelected,
                onLocalOnlyToggled = onLocalOnlyToggled,
            )
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun Handle() {
        val dialogState = _dialogState.collectAsState().value
        dialogState?.let { state ->
            MkyVisibilitySelectDialog(
                currentVisibility = state.currentType,
                onVisibilitySelected = {
                    state.onVisibilitySelected(it)
                    dismissDialog()
                },
                onDismiss = {
                    dismissDialog()
                },
            )
        }
    }
}

/**
 * The local-only flag and its callback travel with the state; the dialog itself offers only the
 * visibility types.
 */
data class MkyVisibilitySelectDialogState(
    val currentType: MkyVisibilityType,
    val currentLocalOnly: Boolean,
    val onVisibilitySelected: (MkyVisibilityType) -> Unit,
    val onLocalOnlyToggled: (Boolean) -> Unit,
)
