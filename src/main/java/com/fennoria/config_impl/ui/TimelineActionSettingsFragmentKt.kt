/*
 * Two overloads add a choice row to an IconAlertDialogBuilder, differing only in whether the icon
 * comes from an IconWithColor or a Drawable.
 */
package com.fennoria.config_impl.ui

import android.graphics.drawable.Drawable
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPColor
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon

internal fun IconAlertDialogBuilder.addTapExItem(
    string: String,
    isSelected: Boolean,
    iconWithColor: IconWithColor,
    clickAction: () -> Unit
) {
    // A selected row gets [SELECTED] appended to its label, so Tap becomes Tap[SELECTED], and it
    // also gets an orange left label.
    addMenu(MenuIcon(iconWithColor), string + if (isSelected) "[SELECTED]" else "", clickAction).apply {
        if (isSelected) {
            setLeftColorLabel(TPColor.COLOR_ORANGE)
        }
    }
}

internal fun IconAlertDialogBuilder.addTapExItem(
    string: String,
    isSelected: Boolean,
    drawable: Drawable,
    clickAction: () -> Unit
) {
    // This overload marks a selected row the same way as the IconWithColor overload.
    addMenu(MenuIcon(drawable), string + if (isSelected) "[SELECTED]" else "", clickAction).apply {
        if (isSelected) {
            setLeftColorLabel(TPColor.COLOR_ORANGE)
        }
    }
}
