/*
 * Draws a compact, tappable row for a Misskey note's visibility. The row shows a 16dp icon chosen
 * by MkyVisibilityUtil2 for the visibility and that visibility's short name at 12sp. A second icon
 * is added only when localOnly is true. The caller owns both values and what a tap does: the row
 * keeps no state and only reports the tap through onClick.
 */
package com.fennoria.publish_mky.cmp.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.util.MkyVisibilityUtil2
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain_fediverse.MkyVisibilityType
import org.jetbrains.compose.resources.painterResource

/**
 * The publish screen's visibility label: the current visibility's icon and short name, and the
 * local-only mark when the note stays on this server. Tapping it runs onClick, which opens the
 * visibility selection.
 */
@Composable
internal fun MkyVisibilityLabel(
    visibility: MkyVisibilityType,
    localOnly: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes before padding, so the 4dp padding sits inside the touch area and taps on it
    // still count.
    Row(
        modifier = modifier.clickable { onClick() }.padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(MkyVisibilityUtil2.getVisibilityIcon(visibility).icon.drawableResource),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = TPColor.ICON_DEFAULT_COLOR.toColor,
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = MkyVisibilityUtil2.getVisibilityShortDisplayName(visibility),
            fontSize = 12.sp,
        )
        // The spacer is inside the branch, so no trailing gap follows the text when the note is
        // not local-only.
        if (localOnly) {
            Spacer(Modifier.width(4.dp))
            Icon(
                painter = painterResource(TPIcons2.RocketSlashed.icon.drawableResource),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = TPColor.ICON_DEFAULT_COLOR.toColor,
            )
        }
    }
}
