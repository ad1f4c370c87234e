package com.fennoria.tab_edit.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.stringResource
import tab_edit.generated.resources.Res
import tab_edit.generated.resources.dialog_confirm_button_label
import tab_edit.generated.resources.dialog_dismiss_button_label
import tab_edit.generated.resources.first_dialog_message
import tab_edit.generated.resources.first_dialog_title
import tab_edit.generated.resources.second_dialog_message
import tab_edit.generated.resources.second_dialog_title

/**
 * Icon for the add-tab action. The description string is what accessibility services announce for
 * it.
 */
internal val addTabIconContent: @Composable () -> Unit = {
    Icon(TPIcons2.Add, contentDescription = "\u30bf\u30d6\u3092\u8ffd\u52a0")
}

/**
 * Confirm and dismiss labels come from shared string resources, so rewording one changes both
 * dialogs.
 */
internal val firstDialogConfirmButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.dialog_confirm_button_label))
}

internal val firstDialogDismissButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.dialog_dismiss_button_label))
}

/**
 * Title and message of the first dialog, each read from its own resource.
 */
internal val firstDialogTitle: @Composable () -> Unit = {
    Text(stringResource(Res.string.first_dialog_title))
}

internal val firstDialogMessage: @Composable () -> Unit = {
    Text(stringResource(Res.string.first_dialog_message))
}

/**
 * Reuses the same confirm and dismiss resources as the first dialog, so only the title and message
 * tell the two dialogs apart.
 */
internal val secondDialogConfirmButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.dialog_confirm_button_label))
}

internal val secondDialogDismissButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.dialog_dismiss_button_label))
}

internal val secondDialogTitle: @Composable () -> Unit = {
    Text(stringResource(Res.string.second_dialog_title))
}

internal val secondDialogMessage: @Composable () -> Unit = {
    Text(stringResource(Res.string.second_dialog_message))
}
