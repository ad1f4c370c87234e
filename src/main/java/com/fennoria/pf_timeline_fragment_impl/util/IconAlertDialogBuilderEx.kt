/*
 * Extensions that append a color label menu item to an IconAlertDialogBuilder, one for an Account
 * under a given InstanceName and one for a twitter4j User. Each looks up the user's current color,
 * tints the item icon with it, sets it as the left label and, on tap, opens the color label
 * setting dialog.
 */
package com.fennoria.pf_timeline_fragment_impl.util

import android.app.Activity
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.pf_timeline_fragment_impl.R
import torvanix.api.entity.Account
import twitter4j.User

fun IconAlertDialogBuilder.addColorLabelItem(
    activity: Activity?,
    mainUseCaseProvider: MainUseCaseProvider?,
    instanceName: InstanceName,
    user: Account
) {
    val userColor = ColorLabel.getUserColor(instanceName, user.id)
    addMenu(
        R.string.menu_set_color_label_dots,
        TPIcons.setColorLabel.withColor(userColor.or(ColorLabel.LABEL_COLOR_DEFAULT))
    ) {
        // The tap does nothing when the activity or the provider is null.
        if (activity != null && mainUseCaseProvider != null) {
            mainUseCaseProvider.showColorLabelSettingDialog(activity, instanceName, user)
        }
    }.setLeftColorLabel(userColor)
}

fun IconAlertDialogBuilder.addColorLabelItem(
    activity: Activity?,
    mainUseCaseProvider: MainUseCaseProvider?,
    user: User
) {
    // Twitter users are keyed by InstanceName.Twitter and their numeric id as a string, the same
    // key shape as the Account overload.
    val userColor =
        ColorLabel.getUserColor(InstanceName.Twitter, user.id.toString())
    addMenu(
        R.string.menu_set_color_label_dots,
        TPIcons.setColorLabel.withColor(userColor.or(ColorLabel.LABEL_COLOR_DEFAULT))
    ) {
        if (activity != null && mainUseCaseProvider != null) {
            mainUseCaseProvider.showColorLabelSettingDialog(activity, user)
        }
    }.setLeftColorLabel(userColor)
}
