/*
 * Shows a dialog for picking a tab's color, titled with the tab's current name, with one entry per
 * selectable color plus a default entry; every choice edits info.param in place and then calls
 * onDone.
 */
package com.fennoria.main_usecase_impl.usecase

import android.content.Context
import android.text.SpannableStringBuilder
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TPColor
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.getDefaultPageTitleWithRoundedSubAccount
import com.fennoria.ui_core.iconId

class ShowChangeTabColorDialogPresenter(private val context: Context) {
    private fun selectColor(index: Int, info: PaneInfo, onDone: () -> Unit) {
        val color = TPColor.SELECTABLE_COLORS[index]
        // Nothing is stored here; onDone is the caller's only sign that info changed.
        info.param.color = color
        onDone()
    }

    private fun deleteColorAction(info: PaneInfo, onDone: () -> Unit) {
        info.param.deleteColor()
        onDone()
    }

    fun show(info: PaneInfo, onDone: () -> Unit) {
        val currentTitle = info.getDefaultPageTitleWithRoundedSubAccount(context)

        val iconAlertDialog = createIconAlertDialogBuilderFromIconProvider(context)
        val title = SpannableStringBuilder().apply {
            append(context.getString(R.string.change_color))
            append(":")
            append(currentTitle)
        }
        iconAlertDialog.setTitle(title)

        val colorNames = context.resources.getStringArray(R.array.color_names)

        // 色一覧
        for (index in TPColor.SELECTABLE_COLORS.indices) {
            // colorNames is read with the same index as SELECTABLE_COLORS, so the color_names
            // array needs at least as many items; index 2 gets color 2 and name 2.
            iconAlertDialog.addMenu(MenuIcon(info.iconId, TPColor.SELECTABLE_COLORS[index]), colorNames[index]) {
                selectColor(index, info, onDone)
            }
        }

        // デフォルトの色
        iconAlertDialog.addMenu(MenuIcon(info.iconId), R.string.default_color) {
            // The untinted icon stands for the default, and choosing it clears the color instead
            // of setting one.
            deleteColorAction(info, onDone)
        }
        iconAlertDialog.create().show()
    }
}
