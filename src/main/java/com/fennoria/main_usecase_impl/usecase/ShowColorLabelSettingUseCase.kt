/*
 * Shows a dialog for assigning the user to a color label box for instanceName: a no-color entry,
 * then each ordered box with its member count and a checked icon if the user is in it. Choosing an
 * entry updates ColorLabel, saves all users through ColorLabelRepository and launches an event to
 * redraw every tab. The shown dialog is kept in mCurrentDialog so a click on a box can dismiss it.
 */
package com.fennoria.main_usecase_impl.usecase

import android.text.SpannableStringBuilder
import com.fennoria.domain.TPIcons
import com.fennoria.android_main.util.LogHelper
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.repository.ColorLabelRepository
import com.fennoria.domain.ColorBox
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor
import com.fennoria.domain.UserWrap
import com.fennoria.domain.getAllOrderedColorBoxes
import com.fennoria.domain.getCustomBoxNameOrDefault
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.appendWith
import jp.quasatro.util.MyLog
import kotlinx.coroutines.launch

class ShowColorLabelSettingUseCase(
    private val tp: FennoRiaInterface,
    private val instanceName: InstanceName, 
    private val user: UserWrap?, 
) {
    private var mCurrentDialog: IconAlertDialog? = null
    private val logger = tp.logger

    /**
     * A null colorBox removes the user's color; otherwise the user is set to that box's id.
     */
    private fun onColorLabelUserSelected(colorBox: ColorBox?, userWrap: UserWrap) {
        LogHelper.logDebug("user[@", userWrap.acct, "]")
        if (colorBox == null) {
            ColorLabel.removeUserColor(instanceName, userWrap.id)
        } else {
            // 設定
            val colorBoxId = colorBox.colorBoxId
            ColorLabel.setUserColor(instanceName, userWrap.id, colorBoxId)
        }

        // 保存
        ColorLabelRepository(logger).saveUsers()

        // すべてのタブを再表示
        tp.launch {
            tp.eventBus2.sendUpdateAllTabsEvent()
        }
    }

    private fun safeCloseCurrentDialog() {
        mCurrentDialog?.dismiss()
    }

    private fun setCurrentDialog(dialog: IconAlertDialog) {
        mCurrentDialog = dialog
    }

    fun showColorLabelSetting() {
        val pane = tp
        // With no user the method returns before building any dialog.
        if (user == null) {
            return
        }
        val menu = createIconAlertDialogBuilderFromIconProvider(pane)
        menu.setTitle("@" + user.acct)

        menu.addMenu(MenuIcon(TPIcons.colorSampleIcon, TPColor.COLOR_TRANSPARENT), R.string.no_color_label) {
            onColorLabelUserSelected(null, user)
        }
        val nameStorage = PrefUtil2.getCurrent()
        for (box in ColorLabel.getAllOrderedColorBoxes()) {
            val label = SpannableStringBuilder()
            label.append(getCustomBoxNameOrDefault(box, pane, nameStorage))
            val set = box.getUserSetOf(instanceName)
            // The count is taken when the dialog opens and is drawn at 80% size, so a box holding
            // three users reads as its name followed by a smaller (3).
            label.appendWith(" (${set.size})").relativeSize(0.8f)

            val icon = if (set.contains(user.id)) {
                TPIcons.colorSampleIconChecked
            } else {
                TPIcons.colorSampleIcon
            }
            // Both branches add the same entry; only the one for a non-empty box also dismisses
            // the dialog via mCurrentDialog.
            if (set.isEmpty()) {
                menu.addMenu(MenuIcon(icon, box.color), label) {
                    MyLog.dd("box[${box.colorBoxId}]")
                    onColorLabelUserSelected(box, user)
                }
            } else {
                menu.addMenu(MenuIcon(icon, box.color), label) {
                    MyLog.dd("box[${box.colorBoxId}]")
                    onColorLabelUserSelected(box, user)
                    safeCloseCurrentDialog()
                }
            }.setLeftColorLabel(box.color)
        }
        val dialog = menu.create()
        dialog.show()
        // Stored after show(); menu clicks come later, so safeCloseCurrentDialog sees this dialog.
        setCurrentDialog(dialog)
    }
}
