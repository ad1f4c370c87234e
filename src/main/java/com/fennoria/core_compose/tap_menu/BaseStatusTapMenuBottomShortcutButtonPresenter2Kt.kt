/*
 * Composables for the shortcut settings menu: two title rows whose text comes from string
 * resources, and add and delete icons. Each icon is 24 dp, tinted with its own function color and
 * followed by an 8 dp spacer.
 */
package com.fennoria.core_compose.tap_menu

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.settings_title
import resources.shortcut_title

@Composable
internal fun settingsTitleRow() {
    FennoRiaTitleRow(
        color = TPIcons2.Settings.icon,
        text = stringResource(Res.string.settings_title),
    )
}

@Composable
internal fun addIconContent() {
    // A null contentDescription makes accessibility services treat the icon as decorative.
    Icon(
        painter = TPIcons2.Add.painter,
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = FuncColor.action.toColor,
    )
    // Only the height is set, so the spacer adds vertical space when placed in a column.
    Spacer(modifier = Modifier.height(8.dp))
}

@Composable
internal fun deleteIconContent() {
    Icon(
        painter = TPIcons2.Delete.painter,
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = FuncColor.deleteAction.toColor,
    )
    // This is the same 8 dp gap as after the add icon, so the two icons take equal space.
    Spacer(modifier = Modifier.height(8.dp))
}

@Composable
internal fun shortcutTitleRow() {
    FennoRiaTitleRow(
        content = null,
        text = stringResource(Res.string.shortcut_title),
    )
}
