/*
 * Shows the tap menu for an attached media item as an upward dropdown. It always offers pick and a
 * red cancel entry, and adds info, edit and subject entries only when their callbacks are given.
 * Every entry calls onDismiss before its own callback. All entries share the private MediaMenuItem
 * row layout.
 */
package com.fennoria.publish_common.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.publish_common.generated.resources.Res
import com.fennoria.publish_common.generated.resources.media_menu_cancel
import com.fennoria.publish_common.generated.resources.media_menu_edit
import com.fennoria.publish_common.generated.resources.media_menu_info
import com.fennoria.publish_common.generated.resources.media_menu_pick
import com.fennoria.publish_common.generated.resources.media_menu_subject
import org.jetbrains.compose.resources.stringResource

@Composable
fun AttachedMediaClickMenu(
    expanded: Boolean,
    onDismiss: () -> Unit,
    hideEdit: Boolean,
    onPick: () -> Unit,
    onInfo: (() -> Unit)?,
    onSubject: (() -> Unit)?,
    onEdit: (() -> Unit)?,
    onCancel: () -> Unit,
) {
    // focusable = false keeps input focus in the underlying window instead of moving it to the
    // popup.
    UpwardDropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        properties = PopupProperties(focusable = false),
    ) {
        // Each entry calls onDismiss first, so the close request goes out before the action runs.
        // Entries appear in a fixed order: pick, info, edit, subject, cancel.
        MediaMenuItem(TPIcons2.ImagePlaceholder, stringResource(Res.string.media_menu_pick), onClick = { onDismiss(); onPick() })
        if (onInfo != null) {
            MediaMenuItem(TPIcons2.Info, stringResource(Res.string.media_menu_info), onClick = { onDismiss(); onInfo() })
        }
        // Edit needs both a callback and hideEdit false, so a caller can hide edit even when it
        // passes onEdit.
        if (onEdit != null && !hideEdit) {
            MediaMenuItem(TPIcons2.Edit, stringResource(Res.string.media_menu_edit), onClick = { onDismiss(); onEdit() })
        }
        if (onSubject != null) {
            MediaMenuItem(TPIcons2.Subject, stringResource(Res.string.media_menu_subject), onClick = { onDismiss(); onSubject() })
        }
        // Cancel passes a red colour. The other entries keep Color.Unspecified.
        MediaMenuItem(
            TPIcons2.Cancel,
            stringResource(Res.string.media_menu_cancel),
            onClick = { onDismiss(); onCancel() },
            color = TPColor.COLOR_RED1.toColor,
        )
    }
}

/**
 * Each row is a 20dp icon, a 12dp gap and the label, at least 150dp wide. The color argument goes
 * only to the icon, so the label keeps the default text colour.
 */
@Composable
private fun MediaMenuItem(
    icon: TPIcons2,
    text: String,
    onClick: () -> Unit,
    color: Color = Color.Unspecified,
) {
    DropdownMenuItem(
        text = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TPComposeUtil2.IconByTPIcon2(icon, null, Modifier.size(20.dp), color)
                Spacer(modifier = Modifier.width(12.dp))
                Text(text)
            }
        },
        onClick = onClick,
        modifier = Modifier.widthIn(min = 150.dp),
    )
}
