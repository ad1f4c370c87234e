/*
 * Draws the pinned-post marker row: a pin icon and a localized label, both sized from fontSizeSp.
 * A leading spacer pushes the icon right so that it ends just past the avatar column.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.pinned_post
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

@Composable
fun PinnedLine(
    fontSizeSp: Float,
    iconSizeDp: Dp,
    status: FeedDefsFeedViewPost,
    theme: Theme,
    instanceName: InstanceName
) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        val avatarWidth = iconSizeDp
        // The pin icon grows with the font scale: 18dp at scale 1.0 and 27dp at 1.5.
        val indicatorIconSizeDp = 18.dp * fontSizeSp

        // 左にスペースを確保
        val startSpacerWidthDp = avatarWidth + 4.dp - indicatorIconSizeDp
        // The spacer makes the icon end 4dp past the avatar width. A 48dp avatar at scale 1.0
        // gives 48 + 4 − 18 = 34dp, which places the icon at 34–52dp. When the icon is at least as
        // wide as that space (scale 3.0 gives 54dp), no spacer is added and the icon starts at the
        // row's left edge.
        if (startSpacerWidthDp > 0.dp) {
            Spacer(
                modifier = Modifier
                    .width(startSpacerWidthDp)
                    .fillMaxWidth(),
            )
        }

        // ピンマーク
        TPComposeUtil2.IconByTPIcon2(TPIcons2.Pinned, "Pinned", Modifier.size(indicatorIconSizeDp))

        // The label uses the read-text color at 12sp times the font scale, for example 15sp at
        // 1.25, and starts right after the icon.
        Text(
            text = stringResource(Res.string.pinned_post),
            modifier = Modifier,
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = theme.readTextColor.toColor,
                fontSize = 12.sp * fontSizeSp,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )
    }
}
