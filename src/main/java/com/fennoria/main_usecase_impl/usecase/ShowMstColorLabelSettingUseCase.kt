/*
 * Lets the user pick a color label for one account on one instance: showColorLabelSetting builds a
 * menu with a "no label" entry plus one entry per color box, and each entry calls
 * onColorLabelUserSelected. That method updates ColorLabel, saves all user labels through
 * ColorLabelRepository and redraws every tab. The shown dialog is kept in mCurrentDialog so a
 * listener can close it.
 */
package com.fennoria.main_usecase_impl.usecase

import android.text.SpannableStringBuilder
import com.fennoria.common.util.PrefUtil
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.domain.ColorBox
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.getAllOrderedColorBoxes
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.main_usecase_impl.R
import com.fennoria.core.repository.ColorLabelRepository
import com.fennoria.shared_core.util.appendWith
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Account

class ShowMstColorLabelSettingUseCase(
    private val tp: FennoRiaInterface,
    private val instanceName: InstanceName,
    val user: Account?
) {

    private val logger: MyLogger = tp.logger

    private var mCurrentDialog: IconAlertDialog? = null

    fun onColorLabelUserSelected(colorBox: ColorBox?, account: Account) {
        MyLog.dd("user[@${account.acct}]")
        // A null box means the "no label" entry, so the user's color is removed rather than set.
        if (colorBox == null) {
            ColorLabel.removeUserColor(instanceName, account.id)
        } else {
            ColorLabel.setUserColor(instanceName, account.id, colorBox.colorBoxId)
        }

        // save
        ColorLabelRepository(logger).saveUsers()

        tp.updateAllTabs()
    }

    fun safeCloseCurrentDialog() {
        mCurrentDialog?.dismiss()
    }

    fun showColorLabelSetting() {
        // Nothing is shown when no account was given.
        val user = user ?: return

        val dialogBuilder = createIconAlertDialogBuilderFromIconProvider(tp)
        dialogBuilder.setTitle("@${user.acct}")

        // no label
        dialogBuilder.addMenu(
            R.string.no_color_label,
            TPIcons.colorSampleIcon,
            TPColor.COLOR_TRANSPARENT,
            listener = {
                onColorLabelUserSelected(null, user)
            })

        // color labels
        val sp = PrefUtil.getSharedPreferences()
        ColorLabel.getAllOrderedColorBoxes().forEach { colorBox ->

            // with user count
            val title = SpannableStringBuilder()
            title.append(colorBox.getBoxName(tp, sp))
            val userIds = colorBox.getUserSetOf(instanceName)
            // A box holding three users on this instance gets " (3)" after its name, drawn at 80%
            // size.
            title.appendWith(" (${userIds.size})").relativeSize(0.8f)

            // icon-checked, background-color
            val icon = if (userIds.contains(user.id)) {
                TPIcons.colorSampleIconChecked
            } else {
                TPIcons.colorSampleIcon
            }

            // listener
            val isEmpty = userIds.isEmpty()
            // The choice is fixed when the menu is built: picking a box that had no users leaves
            // the dialog open, any other box closes it after saving.
            val listener = if (isEmpty) {
                {
                    MyLog.dd("box[${colorBox.colorBoxId}]")
                    onColorLabelUserSelected(colorBox, user)
                }
            } else {
                {
                    MyLog.dd("box[${colorBox.colorBoxId}]")
                    onColorLabelUserSelected(colorBox, user)
                    safeCloseCurrentDialog()
                }
            }
            dialogBuilder.addMenu(title, icon, colorBox.color, listener = listener)
                .setLeftColorLabel(colorBox.color)
        }

        val dialog = dialogBuilder.create()
        dialog.show()
        mCurrentDialog = dialog
    }
}
