/*
 * Draws a video post's thumbnail with its overlays and routes taps to the caller. Both public
 * UniversalVideoArea overloads only build a size modifier and pass it to VideoThumbnail: the first
 * uses the full row width at thumbnailSizeDp high, and the second uses a fixed width and height
 * with a font scale of 1. VideoThumbnail adds click handling and corner clipping to that modifier.
 * It then stacks the image, play mark, blur message and ALT badge in one centred Box.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.fennoria.core.api.Coil3ImageLoaderProvider
import com.fennoria.domain.Theme
import org.koin.compose.koinInject

/**
 * A post's video as its thumbnail, thumbnailSizeDp high over the row's width: blurred (with the
 * blur message) when asked, the play mark when showControls is set and the ALT badge when the
 * video has alt text. Taps and long taps go to the handlers; the player is opened by them.
 */
@Composable
fun UniversalVideoArea(
    imageUrl: String?,
    altText: String?,
    blurred: Boolean,
    blurMessage: String?,
    theme: Theme,
    fontScale: Float,
    thumbnailSizeDp: Dp,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    showControls: Boolean = true,
) {
    // The caller's fontScale reaches only the blur message's 12sp text.
    VideoThumbnail(
        imageUrl, altText, blurred, blurMessage, theme, fontScale,
        Modifier.fillMaxWidth().height(thumbnailSizeDp), onClick, onLongClick, showControls,
    )
}

/**
 * The same video area at a given width and height (the Bluesky rows size their media themselves).
 */
@Composable
@JvmName("UniversalVideoAreaSized")
fun UniversalVideoArea(
    imageUrl: String?,
    altText: String?,
    blurred: Boolean,
    blurMessage: String?,
    theme: Theme,
    width: Dp,
    height: Dp,
    onClick: () -> Unit,
    onRetry: () -> Unit,
    showControls: Boolean = true,
) {
    VideoThumbnail(
        imageUrl, altText, blurred, blurMessage, theme, 1f,
        Modifier.size(width, height), onClick, onRetry, showControls,
    )
}

@Composable
private fun VideoThumbnail(
    imageUrl: String?,
    altText: String?,
    blurred: Boolean,
    blurMessage: String?,
    theme: Theme,
    fontScale: Float,
    modifier: Modifier,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    showControls: Boolean,
) {
    // The click handlers and the clip are attached to the modifier that goes to whichever image is
    // drawn, so the tap area is the image's area. TPComposeUtil is taken as receiver so that its
    // clip extension can be called on the chain.
    val clippedModifier = with(TPComposeUtil) {
        modifier.combinedClickable(
            onLongClick = { onLongClick() },
            onClick = { onClick() },
        ).clipRoundedCornerShapeIfThumbnailLayoutTypeRounded()
    }
    Box(contentAlignment = Alignment.Center) {
        // Blurring needs a URL to load. With a null URL, a blurred video falls through to the
        // plain AsyncImage, whose request then has null data; the blur message below is still
        // drawn when one is given.
        if (blurred && imageUrl != null) {
            BlurAsyncImage(
                imageUrl,
                altText,
                null,
                ContentScale.Crop,
                16.dp,
                BlurredEdgeTreatment(RoundedCornerShape(8.dp)),
                clippedModifier,
            )
        } else {
            // The image loader comes from the Koin-injected provider through getImageLoader(true).
            // The image crossfades in and is cropped to fill the area.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = altText,
                imageLoader = koinInject<Coil3ImageLoaderProvider>().getImageLoader(true),
                modifier = clippedModifier,
                contentScale = ContentScale.Crop,
            )
        }
        // Drawn after the image so that it sits on top, centred by the Box.
        if (showControls) {
            with(TPComposeUtil) {
                VideoMarkArea(false)
            }
        }
        // The message is drawn only when blurred, and an empty message draws nothing. For example,
        // with fontScale 1.5 its size is 12sp × 1.5 = 18sp.
        if (blurred && !blurMessage.isNullOrEmpty()) {
            Text(
                text = blurMessage,
                style = TextStyle(color = theme.bodyTextColor.toColor, fontSize = 12.sp * fontScale, textAlign = TextAlign.Center),
            )
        }
        if (!altText.isNullOrEmpty()) {
            // The Box has no size of its own and wraps the image, so its top start is the image's
            // corner.
            AltBadge(Modifier.align(Alignment.TopStart))
        }
    }
}
