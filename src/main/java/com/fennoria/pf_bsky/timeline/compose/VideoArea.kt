/*
 * Renders a Bluesky video embed by handing its thumbnail, alt text and sensitivity label, along
 * with theme, size and click callbacks, straight to the shared UniversalVideoArea composable.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.fennoria.core_bsky.BsSensitiveType
import com.fennoria.core_compose.UniversalVideoArea
import com.fennoria.domain.Theme
import work.socialhub.kbsky.model.app.bsky.embed.EmbedVideoView

@Composable
fun VideoArea(
    video: EmbedVideoView,
    enabled: Boolean,
    sensitiveType: BsSensitiveType?,
    theme: Theme,
    width: Dp,
    height: Dp,
    onClickVideo: () -> Unit,
    onLongClickVideo: () -> Unit,
) {
    // A null sensitiveType passes a null label through the safe call.
    UniversalVideoArea(
        video.thumbnail,
        video.alt,
        enabled,
        sensitiveType?.displayText,
        theme,
        width,
        height,
        onClickVideo,
        onLongClickVideo,
    )
}
