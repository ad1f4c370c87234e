/*
 * Presents a reload menu for a Misskey account as a dialog with three tappable rows, each pairing
 * an icon with a label. A private row composable handles layout and theming. The public dialog
 * wires each row to one callback followed by onDismissRequest, so choosing a row both triggers its
 * follow-up action and closes this dialog. Only the negative button does anything, because the
 * positive action is empty and disabled.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.FennoRiaDialogWithAccountTitle
import com.fennoria.core_compose.getPainter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.misskey_reload_selection_title
import resources.reload_item_cloud
import resources.reload_item_downward
import resources.reload_item_upward
import resources.reload_selection_dismiss_label

@Composable
private fun DialogMenuItem(icon: TPIcons2, text: String, onClick: () -> Unit) {
    // Padding is applied after clickable, so the padded area around the icon and text also reacts
    // to taps.
    Row(modifier = Modifier.fillMaxWidth().clickable { onClick() }.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically) {
        // Icon and text both take the theme's body text color, read at composition. The icon has
        // no content description, so the text label beside it is what names the action.
        Icon(icon.getPainter(), null, modifier = Modifier.size(24.dp),
             tint = Theme.currentTheme.bodyTextColor.toColor)
        Spacer(Modifier.width(16.dp))
        Text(text, fontSize = 16.sp, color = Theme.currentTheme.bodyTextColor.toColor)
    }
}

@Composable
internal fun MisskeyReloadSelectionDialog(
    isOpen: Boolean,
    account: TPAccount?,
    onOpenDestinationSelectionDialog: () -> Unit,
    onOpenFilterDialog: () -> Unit,
    onOpenSortDialog: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // When the dialog is closed nothing is composed, so the visible value passed below is true
    // whenever it is reached.
    if (!isOpen) return
    FennoRiaDialogWithAccountTitle(
        visible = isOpen,
        account = account,
        accountTitle = stringResource(Res.string.misskey_reload_selection_title),
        content = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // Each callback runs before onDismissRequest, so the follow-up dialog is requested
                // while this one is still open. The downward row calls
                // onOpenDestinationSelectionDialog.
                DialogMenuItem(icon = TPIcons2.ArrowDownward, text = stringResource(Res.string.reload_item_downward)) { onOpenDestinationSelectionDialog(); onDismissRequest() }
                HorizontalDivider(thickness = 0.5.dp, color = Theme.currentTheme.bgColor.toColor)
                // The upward row calls onOpenFilterDialog, and the cloud row calls
                // onOpenSortDialog. This pairing of rows to callbacks is made only here.
                DialogMenuItem(icon = TPIcons2.ArrowUpward, text = stringResource(Res.string.reload_item_upward)) { onOpenFilterDialog(); onDismissRequest() }
                HorizontalDivider(thickness = 0.5.dp, color = Theme.currentTheme.bgColor.toColor)
                DialogMenuItem(icon = TPIcons2.Cloud, text = stringResource(Res.string.reload_item_cloud)) { onOpenSortDialog(); onDismissRequest() }
            }
        },
        positiveAction = {},
        negativeVisible = true,
        negativeAction = onDismissRequest,
        negativeLabel = stringResource(Res.string.reload_selection_dismiss_label),
        positiveEnabled = false,
    )
}
