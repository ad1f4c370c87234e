/*
 * Builds the entries of a color-label picker menu. The first entry is a "none" item that calls
 * onSelect(null). Then comes one entry per color box, in getAllOrderedColorBoxes order, and each
 * calls onSelect with that box's id. Checked state is computed only when both targetAccountName
 * and currentTargetId are given. A box is checked when its user set for that account contains the
 * target id. The "none" item is checked when no box contains it. Without an account, every entry
 * shows a Square icon and the titles carry no counts.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.generated.resources.Res
import com.fennoria.core_compose.generated.resources.color_label_none
import com.fennoria.domain.ColorBoxId
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.getAllOrderedColorBoxes
import com.fennoria.domain.getCustomBoxNameOrDefault2
import org.jetbrains.compose.resources.stringResource

@Composable
fun buildColorLabelMenuItems(
    targetAccountName: InstanceName? = null,
    currentTargetId: String? = null,
    onSelect: (ColorBoxId?) -> Unit
): List<MenuItem> {
    val allColorBoxes = ColorLabel.getAllOrderedColorBoxes()
    val itemAllTitle = stringResource(Res.string.color_label_none)
    // This is false whenever either argument is null, so the "none" item then shows a transparent
    // Square rather than a check.
    val isAllChecked =
        null != targetAccountName && null != currentTargetId && allColorBoxes.none { it.getUserSetOf(targetAccountName).contains(currentTargetId) }
    return buildList {
        add(
            MenuItem(
                icon = IconResOrUrl.IconRes.from(
                    icons = if (isAllChecked) TPIcons2.Check else TPIcons2.Square,
                    color = if (isAllChecked) TPColor.ICON_DEFAULT_COLOR else TPColor.COLOR_TRANSPARENT,
                ),
                leftLabelColor = null,
                text = itemAllTitle,
                onClick = { onSelect(null) }
            )
        )

        allColorBoxes.forEach { colorBox ->
            val userSetOf = if (null != targetAccountName) {
                colorBox.getUserSetOf(targetAccountName)
            } else emptySet()

            val isChecked = null != targetAccountName && null != currentTargetId && userSetOf.contains(currentTargetId)
            val colorBoxName = getCustomBoxNameOrDefault2(colorBox)
            val itemTitle = buildString {
                append(colorBoxName)
                // For example, a box whose set for the account holds three ids gets the title
                // "name (3)". Without an account the title is the bare name.
                if (null != targetAccountName) {
                    append(" (${userSetOf.size})")
                }
            }
            add(
                MenuItem(
                    icon = IconResOrUrl.IconRes.from(
                        icons = if (isChecked) TPIcons2.Check else TPIcons2.Square,
                        color = colorBox.color
                    ),
                    leftLabelColor = colorBox.color,
                    text = itemTitle,
                    onClick = { onSelect(colorBox.colorBoxId) }
                ),
            )
        }
    }
}
