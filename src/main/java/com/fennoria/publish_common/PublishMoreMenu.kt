/*
 * Shows a dropdown of publish actions: a group entry, a settings entry, three entries whose labels
 * follow the caller's on/off flags, a second link entry, then a divider and a plain text entry.
 * The caller owns every flag and callback. This menu only picks labels and passes clicks on.
 * MoreMenuItem draws the shared icon-and-label row used by every entry above the divider.
 */
package com.fennoria.publish_common

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.PublishChatOff
import resources.PublishChatOn
import resources.PublishGrant
import resources.PublishImageOff
import resources.PublishImageOn
import resources.PublishLink
import resources.PublishSetting

@Composable
internal fun PublishMoreMenu(
    expanded: Boolean,
    onDismiss: () -> Unit,
    onGroupClick: () -> Unit,
    onSettingsClick: () -> Unit,
    linkOn: Boolean,
    onLinkOnClick: () -> Unit,
    onLinkOffClick: () -> Unit,
    linkLabelOff: StringResource,
    linkLabelOn: StringResource,
    imageOn: Boolean,
    onImageClick: () -> Unit,
    chatOn: Boolean,
    onChatClick: () -> Unit,
    onButtonClick: () -> Unit,
    onLinkAltClick: () -> Unit,
    label: String,
) {
    // Visibility follows only the expanded flag. Item clicks never call onDismiss, so the menu
    // stays open after a click unless the caller's callback clears expanded. The offset moves the
    // menu 2dp to the right of its anchor.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = Modifier,
        offset = DpOffset(2.dp, 0.dp),
    ) {
        MoreMenuItem(
            icon = TPIcons2.Group,
            label = stringResource(Res.string.PublishGrant),
            onClick = onGroupClick,
        )
        MoreMenuItem(
            icon = TPIcons2.Settings,
            label = stringResource(Res.string.PublishSetting),
            onClick = onSettingsClick,
        )
        val linkMenuIcon = TPIcons2.Link
        // The label resource comes from the caller. For example, linkOn=true shows linkLabelOn,
        // and a click runs onLinkOffClick.
        MoreMenuItem(
            icon = linkMenuIcon,
            label = stringResource(if (!linkOn) linkLabelOff else linkLabelOn),
            // While the link is on, the click turns it off
            onClick = { if (linkOn) onLinkOffClick() else onLinkOnClick() },
        )
        // Unlike the link entry, the image and chat entries only switch their label resource. Both
        // states share one callback, so the caller must flip imageOn or chatOn itself.
        MoreMenuItem(
            icon = TPIcons2.ImagePlaceholder,
            label = stringResource(if (imageOn) Res.string.PublishImageOn else Res.string.PublishImageOff),
            onClick = onImageClick,
        )
        MoreMenuItem(
            icon = TPIcons2.Chat,
            label = stringResource(if (chatOn) Res.string.PublishChatOn else Res.string.PublishChatOff),
            onClick = onChatClick,
        )
        // This reuses the link icon but has a fixed label and its own callback, separate from the
        // link toggle above.
        MoreMenuItem(
            icon = linkMenuIcon,
            label = stringResource(Res.string.PublishLink),
            onClick = onLinkAltClick,
        )
        HorizontalDivider()
        // The last entry shows the caller's raw string in bodySmall with no icon, so it skips the
        // MoreMenuItem layout.
        DropdownMenuItem(
            text = {
                Text(
                    label,
                    style = MaterialTheme.typography.bodySmall,
                )
            },
            onClick = onButtonClick,
        )
    }
}

/**
 * The icon has a null content description and no click of its own, so the label is the entry's
 * only text. The 150dp minimum width stops short labels from narrowing the menu.
 */
@Composable
private fun MoreMenuItem(
    icon: TPIcons2,
    label: String,
    onClick: () -> Unit,
) {
    DropdownMenuItem(
        text = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TPComposeUtil2.IconByTPIcon2(
                    icon = icon,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.Gray,
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(label)
            }
        },
        onClick = onClick,
        modifier = Modifier.widthIn(min = 150.dp),
    )
}
