/*
 * Adapts a Bluesky embedded video view to the shared UniversalVideoArea, taking thumbnail and alt
 * text from the view and forwarding size, theme, blur state and both callbacks unchanged.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.fennoria.core_bsky.BsSensitiveType
import com.fennoria.core_compose.UniversalVideoArea
import com.fennoria.domain.Theme
import work.socialhub.kbsky.model.app.bsky.embed.EmbedVideoView

/**
 * 動画エリア表示
 */
@Composable
fun BsVideoArea(
    view: EmbedVideoView,
    blurred: Boolean,
    type: BsSensitiveType?,
    theme: Theme,
    width: Dp,
    height: Dp,
    onClick: () -> Unit,
    onRetry: () -> Unit,
    showControls: Boolean,
) {
    // The sensitivity type only supplies the blur message text, while blurred alone decides
    // blurring, so a null type passes a null message.
    UniversalVideoArea(
        imageUrl = view.thumbnail,
        altText = view.alt,
        blurred = blurred,
        blurMessage = type?.displayText,
        theme = theme,
        width = width,
        height = height,
        onClick = onClick,
        onRetry = onRetry,
        showControls = showControls,
    )
}
