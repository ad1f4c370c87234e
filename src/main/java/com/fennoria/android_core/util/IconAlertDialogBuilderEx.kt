/*
 * Adds a "set color label" entry to an IconAlertDialogBuilder and shows the user's current color
 * label on the item. One entry point wires the item to the MainUseCaseProvider's color-label
 * settings dialog. The other runs whatever action the caller supplies when the item is chosen.
 */
package com.fennoria.android_core.util

import android.app.Activity
import com.fennoria.domain.TPIcons
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.UserWrap
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.public_resource.R

/**
 * Choosing the item does nothing when activity or mainUseCaseProvider is null, because
 * showColorLabelDialog skips the dialog in both cases.
 */
fun IconAlertDialogBuilder.addColorLabelItem(activity: Activity?, mainUseCaseProvider: MainUseCaseProvider?, instanceName: InstanceName, user: UserWrap) {
    addColorLabelItemWithCallback(instanceName, user) {
        showColorLabelDialog(activity, mainUseCaseProvider, instanceName, user)
    }
}

fun IconAlertDialogBuilder.addColorLabelItemWithCallback(instanceName: InstanceName, user: UserWrap, callback: () -> Unit) {
    // add menu item
    val userColor = ColorLabel.getUserColor(instanceName, user.id)
    // The icon tint is the user's color combined with LABEL_COLOR_DEFAULT through or. The left
    // label below gets the user's color exactly as returned.
    val addMenuResult = this.addMenu(MenuIcon(TPIcons.setColorLabel.withColor(userColor.or(ColorLabel.LABEL_COLOR_DEFAULT))), R.string.menu_set_color_label_dots, { invokeCallback(callback) })

    // set left color-label
    addMenuResult.setLeftColorLabel(userColor)
}

private fun invokeCallback(callback: () -> Unit) {
    callback.invoke()
}

private fun showColorLabelDialog(activity: Activity?, mainUseCaseProvider: MainUseCaseProvider?, instanceName: InstanceName, user: UserWrap) {
    activity ?: return
    mainUseCaseProvider?.showColorLabelSettingDialog(activity, instanceName, user)
}
