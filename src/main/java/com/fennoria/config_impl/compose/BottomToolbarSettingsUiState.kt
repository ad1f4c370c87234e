/*
 * Immutable settings screen state; defaults give a 48 height, no buttons, closed dialogs, and null
 * selection, editing index, pending rotation and snackbar event until set.
 */
package com.fennoria.config_impl.compose

import com.fennoria.domain.UnitEvent

data class BottomToolbarSettingsUiState(
    val transparent: Boolean = false,
    val autoHide: Boolean = false,
    val autoHideDirection: Boolean = false,
    val height: Int = 48,
    val buttons: List<BottomToolbarButtonState> = emptyList(),
    val isAnimating: Boolean = false,
    val selectedButtonIndex: Int? = null,
    val pendingRotation: Boolean? = null,
    val showFunctionDialog: Boolean = false,
    val showColorDialog: Boolean = false,
    val editingButtonIndex: Int? = null,
    val showJumpToTabSnackbarEvent: UnitEvent? = null,
)
