/*
 * Shows a square preview tile for the first media item of a quoted post, using Coil's AsyncImage
 * with a center crop. The tile's side length comes from the multi-photo size percent setting. In
 * thumbnail mode the whole tile is blurred. APNG, animated GIF and video items get a marker icon
 * laid over the image.
 */
package com.fennoria.timeline_renderer_impl.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.shared_api.RenderMediaEntity
import com.fennoria.shared_core.R
import com.fennoria.shared_core.TPConfig

@Composable
fun QuoteMedia(
    mediaEntities: List<RenderMediaEntity>,
    isThumbnail: Boolean,
) {
    // The list must be non-empty, since indexing throws otherwise; any entries after the first are
    // ignored.
    val mediaType = mediaEntities[0]
    var modifier: Modifier = Modifier
    // Preview only: show the launcher icon as a placeholder
    val placeholder =
        if (LocalInspectionMode.current) painterResource(R.drawable.ic_launcher) else null

    // The blur is on the outer Box, so it covers both the image and any marker drawn inside it.
    if (isThumbnail) {
        modifier = modifier
            .blur(16.dp, BlurredEdgeTreatment(RoundedCornerShape(8.dp)))
    }

    // The ratio is the percent doubled and is divided by 100 later, so the side is 80dp × percent
    // × 2 / 100; for example, 50 gives 80dp and 100 gives 160dp.
    val boxSizeRatio = TPConfig.multiPhotoSizePercent.value.toFloat() * 2f
    val tileSize = (Modifier
        .size(80.dp * boxSizeRatio / 100f)
        .aspectRatio(1f))

    // The blur comes before the size constraints in the modifier chain.
    Box(
        modifier = modifier then tileSize,
    ) {
        // The image follows the tile size, so the percent setting scales the shown image with the
        // box around it.
        AsyncImage(
            model = mediaType.url,
            contentDescription = mediaType.extAltText,
            contentScale = ContentScale.Crop,
            placeholder = placeholder,
            modifier = Modifier
                .then(
                    if (TPConfig.isThumbnailLayoutTypeRounded) {
                        // Clipping comes before sizing, so the rounded corners are cut at the
                        // final tile size.
                        Modifier
                            .clip(RoundedCornerShape(8.dp))
                    } else {
                        Modifier
                    }
                )
                .size(80.dp * boxSizeRatio / 100f)
                .aspectRatio(1f)
        )
        when (mediaType.type) {
            RenderMediaEntity.Type.APNG -> {
                with(TPComposeUtil) {
                    VideoMarkArea(
                        isApng = true,
                        iconSize = 24.dp,
                    )
                }
            }
            RenderMediaEntity.Type.AnimatedGif -> {
                with(TPComposeUtil) {
                    VideoMarkArea(
                        isApng = true,
                        iconSize = 24.dp,
                    )
                }
            }
            RenderMediaEntity.Type.Video -> {
                with(TPComposeUtil) {
                    VideoMarkArea(
                        isApng = false,
                        iconSize = 24.dp,
                    )
                }
            }
            // These types get no overlay marker, so only the image is shown.
            RenderMediaEntity.Type.Photo,
            RenderMediaEntity.Type.Web,
            RenderMediaEntity.Type.Unknown -> {
                // no needs to do
            }
        }
    }
}
