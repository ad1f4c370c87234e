/*
 * Shows a menu dialog, headed by the user's title row, for picking a color label or none for one
 * user on one instance. A chosen item id is resolved to a ColorBox, written to or removed from
 * ColorLabel, and saved through ColorLabelRepository. Only then is the caller told and the dialog
 * dismissed.
 */
package com.fennoria.pf_core.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core.repository.ColorLabelRepository
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.UserTitleRow
import com.fennoria.core_compose.buildColorLabelMenuItems
import com.fennoria.domain.ColorBox
import com.fennoria.domain.ColorBoxId
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.Theme
import com.fennoria.domain.UserWrap
import com.fennoria.domain.getAllOrderedColorBoxes
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

@Composable
fun ColorLabelSettingDialog(
    userWrap: UserWrap,
    instanceName: InstanceName,
    onDismiss: () -> Unit,
    onColorBoxSelected: (ColorBox?) -> Unit,
) {
    val theme = Theme.currentTheme
    FennoRiaMenuDialog(
        title = {
            UserTitleRow(
                modifier = Modifier.padding(8.dp),
                user = userWrap,
                theme = theme
            )
        },
        items = buildColorLabelMenuItems(
            targetAccountName = instanceName,
            currentTargetId = userWrap.id,
        ) { selectedColorBoxId: ColorBoxId? ->
            val colorBox = selectedColorBoxId?.let {
                // A null id means no label, and an id not found among the ordered boxes also gives
                // null, which clears the label instead of setting one.
                ColorLabel.getAllOrderedColorBoxes().find { colorBox ->
                    colorBox.colorBoxId == selectedColorBoxId
                }
            }
            // The label is stored before the callback and dismiss run, and the same resolved
            // colorBox, possibly null, goes to both.
            updateUserColorLabel(colorBox, userWrap, instanceName)
            onColorBoxSelected(colorBox)
            onDismiss()
        },
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(
                onClick = onDismiss,
            )
        },
    )
}

//region カラーラベルのセッティングと保存
//
private fun updateUserColorLabel(
    colorBox: ColorBox?,
    userWrap: UserWrap,
    instanceName: InstanceName,
) {
    MyLog.dd("user[@${userWrap.acct}] colorBox[${colorBox}]")

    // Both branches key by instance name and user id, so the same user on another instance keeps
    // its own label, and saveUsers runs after either branch.
    if (colorBox == null) {
        // 消す
        ColorLabel.removeUserColor(instanceName, userWrap.id)
    } else {
        // 設定する
        ColorLabel.setUserColor(instanceName, userWrap.id, colorBox.colorBoxId)
    }

    // 保存
    ColorLabelRepository(MyLogger("")).saveUsers()
}
//
//endregion
