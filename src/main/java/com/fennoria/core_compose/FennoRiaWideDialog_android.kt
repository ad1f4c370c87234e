/*
 * Turning on full width removes the platform default width, and the dialog never fits its decor to
 * system windows.
 */
package com.fennoria.core_compose

import androidx.compose.ui.window.DialogProperties

/**
 * Dialogプロパティを構築
 */
internal fun platformDialogPropertiesForFennoRiaDialog(fullWidth: Boolean): DialogProperties {
    return DialogProperties(
        usePlatformDefaultWidth = !fullWidth,
        decorFitsSystemWindows = false,
    )
}
