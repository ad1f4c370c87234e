/*
 * Holds the open state of the Misskey visibility dialog and draws it in Compose. showDialog stores
 * the current visibility, the local-only flag and both callbacks in a StateFlow. Handle collects
 * that flow and shows the dialog while it is non-null, and choosing or dismissing clears it.
 * Handle must sit in a composition, or showDialog has no visible effect.
 */
package com.fennoria.publish_mky.cmp.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.core_fediverse.ui.MkyVisibilitySelectDialog
import com.fennoria.domain_fediverse.MkyVisibilityType
import fennoria.publish_mky.generated.resources.Res
import fennoria.publish_mky.generated.resources.label_visibility
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.stringResource

/**
 * Shows the Misskey visibility dialog of the publish screen, the Misskey form of
 * MstVisibilitySelectDialogPresenter.
 */
class MkyVisibilitySelectDialogPresenter {
    /**
     * At most one dialog exists at a time, so a second showDialog call replaces the pending state
     * and its callbacks.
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
        // On OK both callbacks always fire: first the visibility, parsed from the raw value the
        // dialog returns, then the local-only flag, even if only one of them changed. Then the
        // state clears.
        dialogState?.let { state ->
            MkyVisibilitySelectDialog(
                title = stringResource(Res.string.label_visibility),
                selectedValue = state.currentType.rawValue,
                localOnly = state.currentLocalOnly,
                onSelected = { value, localOnly ->
                    state.onVisibilitySelected(MkyVisibilityType.fromValue(value))
                    state.onLocalOnlyToggled(localOnly)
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
 * The local-only flag and its callback travel with the state; the dialog offers both and hands
 * them back on OK.
 */
data class MkyVisibilitySelectDialogState(
    val currentType: MkyVisibilityType,
    val currentLocalOnly: Boolean,
    val onVisibilitySelected: (MkyVisibilityType) -> Unit,
    val onLocalOnlyToggled: (Boolean) -> Unit,
)
