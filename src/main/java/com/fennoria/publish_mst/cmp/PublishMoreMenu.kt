/*
 * Builds a dropdown menu of publish actions that is shown while expanded is true and asks the
 * caller to close it through onMenuDismiss. The caller owns all of the state. hasAttachedImage
 * only picks a label, and each click is passed straight to its callback. Two icon rows share the
 * private MoreMenuItem layout. A divider then sets off a plain text row that shows versionText.
 */
package com.fennoria.publish_mst.cmp

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import androidx.compose.ui.graphics.Color

import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.domain.TPIcons2

import org.jetbrains.compose.resources.stringResource

import resources.Res
import resources.tw_pref_publish_more_menu_item_add_zonepane_link
import resources.tw_pref_publish_more_menu_item_image_attach_disable
import resources.tw_pref_publish_more_menu_item_image_attach_enable

/**
 * Lays out one menu row as a 20dp gray icon, a 12dp gap and the label. The row is at least 150dp
 * wide, so the menu stays usable even when every label is short.
 */
@Composable
private fun MoreMenuItem(
    icons: TPIcons2,
    text: String,
    onClick: () -> Unit
) {
    DropdownMenuItem(
        text = {
            // アイコン + ラベル
            Row(verticalAlignment = Alignment.CenterVertically) {
                TPComposeUtil2.IconByTPIcon2(icons, null, Modifier.size(20.dp), Color.Gray)
                Spacer(modifier = Modifier.width(12.dp))
                Text(text)
            }
        },
        onClick = onClick,
        modifier = Modifier.widthIn(min = 150.dp),
    )
}

@Composable
fun PublishMoreMenu(
    expanded: Boolean,
    onMenuDismiss: () -> Unit,
    onChangeAccountClick: () -> Unit,
    onConfigClick: () -> Unit,
    linkedToOtherPost: Boolean,
    onLinkToOtherPostClick: () -> Unit,
    onCancelLinkToOtherPostClick: () -> Unit,
    hasAttachedImage: Boolean,
    onToggleAttachedImageAreaClick: () -> Unit,
    onAddTortaFenLinkClick: () -> Unit,
    onAddVersionInfoClick: () -> Unit,
    versionText: String
) {
    // The 2dp horizontal offset moves the menu slightly right of its anchor, with no vertical
    // shift.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onMenuDismiss,
        modifier = Modifier,
        offset = DpOffset(2.dp, 0.dp),
    ) {
        // The label follows hasAttachedImage: true shows the disable text and false shows the
        // enable text. Both cases call the same toggle callback, so the label only changes once
        // the caller updates hasAttachedImage.
        MoreMenuItem(
            icons = TPIcons2.ImagePlaceholder,
            text = if (hasAttachedImage) {
                stringResource(Res.string.tw_pref_publish_more_menu_item_image_attach_disable)
            } else {
                stringResource(Res.string.tw_pref_publish_more_menu_item_image_attach_enable)
            },
            onClick = onToggleAttachedImageAreaClick
        )
        MoreMenuItem(
            icons = TPIcons2.Link,
            text = stringResource(Res.string.tw_pref_publish_more_menu_item_add_zonepane_link),
            onClick = onAddTortaFenLinkClick
        )

        Divider()
        // This row has no icon and uses the smaller bodySmall style, so the version text reads as
        // a footer that can still be clicked.
        DropdownMenuItem(
            text = {
                Text(
                    text = versionText,
                    style = MaterialTheme.typography.bodySmall,
                )
            },
            onClick = onAddVersionInfoClick
        )
    }
}
