/*
 * Shows one line with the channel icon and the channel's name, for a note posted to a channel.
 */
package com.fennoria.publish_mky.cmp.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.painterResource

/**
 * The publish screen's channel line: the channel icon and the name of the channel that the note is
 * posted to.
 */
@Composable
internal fun ChannelInfoSection(
    channelName: String,
    modifier: Modifier = Modifier,
) {
    // The small icon is centered vertically against the text line.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so accessibility services read only the name next
        // to it.
        Icon(
            painter = painterResource(TPIcons2.Channel.icon.drawableResource),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = TPColor.ICON_DEFAULT_COLOR.toColor,
        )
        Spacer(Modifier.width(4.dp))
        // Long names stay on one line and end in an ellipsis.
        Text(
            text = channelName,
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
