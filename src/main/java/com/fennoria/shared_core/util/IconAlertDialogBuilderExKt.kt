/*
 * Adds a color-label entry for one user of one instance to an IconAlertDialogBuilder. The user's
 * stored color tints the icon after a bitwise OR with ColorLabel.LABEL_COLOR_DEFAULT, and the same
 * color is set unchanged as the item's left label. Choosing the entry opens the provider's
 * color-label dialog, or does nothing when activity or provider is null.
 */
@file:JvmName("IconAlertDialogBuilderExKt")

package com.fennoria.shared_core.util

import android.app.Activity
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPIcons
import com.fennoria.domain.UserWrap
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.public_resource.R

fun IconAlertDialogBuilder.addColorLabelItem(
    activity: Activity?,
    provider: MainUseCaseProvider?, instanceName: InstanceName, user: UserWrap
) {
    // カラーラベル設定（色）
    val color = ColorLabel.getUserColor(instanceName, user.id)
    val menuIcon = MenuIcon(TPIcons.setColorLabel.withColor(color or ColorLabel.LABEL_COLOR_DEFAULT))
    addMenu(menuIcon, R.string.menu_set_color_label_dots) {
        if (activity != null && provider != null) {
            provider.showColorLabelSettingDialog(activity, instanceName, user)
        }
    }
        .setLeftColorLabel(color)
}
