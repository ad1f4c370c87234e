/*
 * Builds a menu dialog that lists each selectable color by its localized name and adds a last
 * entry that opens a free color picker starting at the current color. The entry equal to the
 * current color gets a check icon and a " [CURRENT]" suffix. Both paths pass the chosen TPColor to
 * the same listener, and cancelling the picker calls nothing.
 */
package com.fennoria.config_impl.util

import android.app.Activity
import colorpicker.ColorPickerDialog
import com.fennoria.config_impl.R
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import icon.IconId
import icon.PictureIcon

object ColorSelector {
    private fun showColorPicker(activity: Activity, color: TPColor, onColorSelectedListener: (TPColor) -> Unit) {
        val colorPickerDialog = ColorPickerDialog(activity, color.value, object : ColorPickerDialog.Listener {
            override fun onOk(dialog: ColorPickerDialog, color: Int) {
                onColorSelectedListener(TPColor(color))
            }

            override fun onCancel(dialog: ColorPickerDialog) {
            }
        })
        colorPickerDialog.show()
    }

    fun showColorSelectMenu(
        activity: Activity?,
        currentColor: TPColor,
        titleResId: Int,
        onColorSelectedListener: (TPColor) -> Unit,
    ) {
        // A null activity shows no dialog and never calls the listener.
        activity ?: return
        val dialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
        // A negative titleResId leaves the dialog without a title.
        if (0 <= titleResId) {
            dialogBuilder.setTitle(titleResId)
        }

        val colorNames = activity.resources.getStringArray(R.array.color_names)

        TPColor.SELECTABLE_COLORS.forEachIndexed { index, tpColor ->
            var iconId: IconId? = PictureIcon.STOP
            // Names are matched to colors by position, so color_names needs at least as many
            // entries as SELECTABLE_COLORS.
            var title = colorNames[index]
            if (tpColor == currentColor) {
                iconId = TPIcons.getCheckIcon()
                title += " [CURRENT]"
            }
            dialogBuilder.addMenu(title, iconId, tpColor) {
                onColorSelectedListener(tpColor)
            }
                .setLeftColorLabel(tpColor.or(TPColor(tpColor.value + 1)))
        }

        dialogBuilder.addMenu(R.string.other_color_with_color_picker, TPIcons.getColorPickerIcon(), currentColor) {
            showColorPicker(activity, currentColor, onColorSelectedListener)
        }
        dialogBuilder.create().show()
    }
}
