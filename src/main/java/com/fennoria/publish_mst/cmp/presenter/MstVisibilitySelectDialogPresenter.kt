/*
 * Keeps a pending visibility choice in a state flow and shows the visibility dialog while one is
 * pending. The dialog receives a localized title, the current visibility's string value and the
 * allowed visibilities. Its string result is converted back into a Status.Visibility before the
 * stored callback runs, and both selecting and dismissing clear the state.
 */
package com.fennoria.publish_mst.cmp.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import resources.Res.string as ServiceRegistry
import resources.selectVisibilityScopeResource
import com.fennoria.core_fediverse.ui.MstVisibilitySelectDialog
import org.jetbrains.compose.resources.stringResource
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.Status

class MstVisibilitySelectDialogPresenter {
    /**
     * Null hides the dialog; calling showDialog while it is open replaces the stored state and
     * callback.
     */
    private val _dialogState = MutableStateFlow<MstVisibilitySelectDialogState?>(null)

    fun showDialog(
        currentVisibility: Status.Visibility,
        availableVisibilities: List<Status.Visibility>,
        onVisibilitySelected: (Status.Visibility) -> Unit,
    ) {
        _dialogState.value =
            MstVisibilitySelectDialogState(
                currentVisibility = currentVisibility,
                availableVisibilities = availableVisibilities,
                onVisibilitySelected = onVisibilitySelected,
            )
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun Handle() {
        val dialogState = _dialogState.collectAsState().value
        // Nothing is composed while the state is null, so the title resource is read only when the
        // dialog is open.
        dialogState?.let { state ->
            val title = stringResource(ServiceRegistry.selectVisibilityScopeResource)
            val currentVisibility = state.currentVisibility.value
            // Only this list is offered, which lets callers limit the choices, for example to
            // those the current context allows.
            val availableVisibilities = state.availableVisibilities
            MstVisibilitySelectDialog(
                title = title,
                selectedValue = currentVisibility,
                visibilities = availableVisibilities,
                onSelected = {
                    // the dialog reports the selection as the visibility's string value
                    val selectedVisibility = Status.Visibility.fromString(it)
                    state.onVisibilitySelected(selectedVisibility)
                    dismissDialog()
                },
                onDismiss = {
                    dismissDialog()
                },
            )
        }
    }
}
