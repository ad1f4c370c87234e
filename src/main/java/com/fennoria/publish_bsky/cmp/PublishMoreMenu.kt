/*
 * Builds the publish screen's overflow dropdown menu, with an icon-labelled item for adding a link
 * and a small version-text item below a divider. The caller owns the open state through expanded
 * and receives every tap through the callback lambdas. The private MoreMenuItem gives icon items a
 * shared layout.
 */
package com.fennoria.publish_bsky.cmp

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
import com.fennoria.publish_bsky.generated.resources.Res
import com.fennoria.publish_bsky.generated.resources.add_tortafen_link
import org.jetbrains.compose.resources.stringResource

/**
 * The menu shows only while expanded is true; an outside tap calls onMenuDismiss, which must clear
 * that flag to close it.
 */
@Composable
fun PublishMoreMenu(
    expanded: Boolean,
    onMenuDismiss: () -> Unit,
    onChangeAccountClick: () -> Unit,
    onConfigClick: () -> Unit,
    onAddTortaFenLinkClick: () -> Unit,
    onAddVersionInfoClick: () -> Unit,
    versionText: String
) {
    // The 2 dp horizontal offset nudges the menu slightly right of its anchor.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onMenuDismiss,
        modifier = Modifier,
        offset = DpOffset(2.dp, 0.dp),
    ) {
        MoreMenuItem(TPIcons2.Link, stringResource(Res.string.add_tortafen_link), onAddTortaFenLinkClick)

        // The divider separates the action item from the version line below.
        HorizontalDivider()

        // version info item
        DropdownMenuItem(
            text = {
                Text(versionText, style = MaterialTheme.typography.bodySmall)
            },
            onClick = onAddVersionInfoClick,
        )
    }
}

@Composable
private fun MoreMenuItem(icons: TPIcons2, text: String, onClick: () -> Unit) {
    // The minimum width of 150 dp keeps the menu from shrinking to a short label.
    DropdownMenuItem(
        text = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TPComposeUtil2.IconByTPIcon2(icons, null, Modifier.size(20.dp), Color.Gray)
                // A 12 dp gap sits between the 20 dp icon and the label, both centred vertically
                // by the row.
                Spacer(Modifier.width(12.dp))
                Text(text)
            }
        },
        onClick = onClick,
        modifier = Modifier.widthIn(min = 150.dp),
    )
}
