/*
 * Shows a post's visibility as a small tappable row: the icon that MstVisibilityUtil2 gives for
 * that visibility, drawn at 16dp in the default icon colour, then its short name in 12sp text.
 * When the util has no icon for a visibility, the row holds only the text.
 */
package com.fennoria.publish_mst.cmp.components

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
import com.fennoria.core_fediverse.util.MstVisibilityUtil2
import com.fennoria.domain.TPColor
import org.jetbrains.compose.resources.painterResource
import torvanix.api.entity.Status

/**
 * The publish screen's visibility label: the current visibility's icon and short name. Tapping it
 * runs onClick, which opens the visibility selection.
 */
@Composable
internal fun MstVisibilityLabel(
    visibility: Status.Visibility,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes before padding, so the 4dp padding lies inside the touch area.
    Row(
        modifier = modifier.clickable { onClick() }.padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null icon skips both the icon and its spacer, so no gap is left before the text.
        MstVisibilityUtil2.getVisibilityIcon(visibility)?.let { icon ->
            Icon(
                painter = painterResource(icon.icon.drawableResource),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = TPColor.ICON_DEFAULT_COLOR.toColor,
            )
            Spacer(Modifier.width(4.dp))
        }
        // The text is drawn for every visibility. Because the icon's contentDescription is null,
        // this text is the row's only readable name.
        Text(
            text = MstVisibilityUtil2.getVisibilityShortDisplayNameComposable(visibility),
            fontSize = 12.sp,
        )
    }
}
