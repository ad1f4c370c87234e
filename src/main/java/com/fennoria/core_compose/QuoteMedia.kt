/*
 * Shows the first media item as a square, cropped thumbnail whose size comes from the multi-photo
 * size setting. It loads the image through the loader picked by the animation setting, and can
 * blur the whole box. Animated and video items get a mark drawn over the image.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.api.Coil3ImageLoaderProvider
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject

@Composable
fun QuoteMedia(
    mediaList: List<RenderMediaEntity>,
    isRounded: Boolean,
) {
    // mediaList must not be empty: index 0 throws on an empty list, and any items after the first
    // are ignored.
    val media = mediaList[0]
    val roundedModifier = if (isRounded) {
        // When isRounded is true, the whole box and its overlay are blurred by 16dp, with the blur
        // edges clipped to an 8dp rounded shape.
        Modifier.blur(16.dp, BlurredEdgeTreatment(RoundedCornerShape(8.dp)))
    } else {
        Modifier
    }
    // プレビュー時のみプレースホルダー画像を表示する
    val placeholderPainter = if (LocalInspectionMode.current) {
        painterResource(TPIcons2.ImagePlaceholder.icon.drawableResource)
    } else {
        null
    }
    val enableAnimationEmoji = TPConfig2.enableAnimationEmoji.value
    // The image loader is chosen by the enableAnimationEmoji setting, so that setting controls
    // which loader draws the image.
    val animatedImageLoader = koinInject<Coil3ImageLoaderProvider>().getImageLoader(enableAnimationEmoji)
    // The setting is doubled and then taken as a percent of the 80dp base. A setting of 50 gives
    // 100, which is 80dp; a setting of 100 gives 160dp.
    val sizePercent = TPConfig2.multiPhotoSizePercent.value.toFloat() * 2f
    val thumbnailSize = 80f

    Box(
        modifier = roundedModifier
            .size((sizePercent * thumbnailSize / 100f).dp)
            .aspectRatio(1f)
    ) {
        // The scope brings clipRoundedCornerShapeIfThumbnailLayoutTypeRounded into reach for the
        // image modifier.
        with(TPComposeUtil) {
            val requestBuilder = ImageRequest.Builder(LocalContext.current)
                .data(media.url)
            requestBuilder.crossfade(true)
            // The image follows the setting with the outer box and is cropped square.
            AsyncImage(
                model = requestBuilder.build(),
                contentDescription = media.extAltText,
                imageLoader = animatedImageLoader,
                modifier = Modifier
                    .clipRoundedCornerShapeIfThumbnailLayoutTypeRounded()
                    .size((sizePercent * thumbnailSize / 100f).dp)
                    .aspectRatio(1f),
                placeholder = placeholderPainter,
                contentScale = ContentScale.Crop,
            )
            // APNG and animated GIF items pass true, and video passes false; both draw a 24dp
            // mark. Photo, Web and Unknown items show no mark.
            when (media.type) {
                RenderMediaEntity.Type.APNG, RenderMediaEntity.Type.AnimatedGif -> {
                    VideoMarkArea(true, 24.dp)
                }

                RenderMediaEntity.Type.Video -> {
                    VideoMarkArea(false, 24.dp)
                }

                RenderMediaEntity.Type.Photo, RenderMediaEntity.Type.Web -> {}

                RenderMediaEntity.Type.Unknown -> {}
            }
        }
    }
}
