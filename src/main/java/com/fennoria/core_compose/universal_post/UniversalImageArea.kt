/*
 * Lays out the thumbnails of a post's media inside a Compose feed item and can veil them under a
 * centred label. UniversalImageArea turns the configured layout type and size percentages into a
 * width fraction and a dp width. UniversalImageAreaIn then picks an arrangement by media count:
 * one image, two side by side, three as a large image plus a stacked pair or as a 2x2 grid, four
 * as a 2x2 grid, and five or more as rows. Each arrangement writes the size of its block into one
 * remembered DpSize, which the label veil reads so that it covers exactly that block. MyAsyncImage
 * draws every cell, choosing a blurred or plain Coil load, wiring click and long click to the
 * media index, and adding badges.
 */
package com.fennoria.core_compose.universal_post

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.ImageLoader
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.api.Coil3ImageLoaderProvider
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.AltBadge
import com.fennoria.core_compose.BlurAsyncImage
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.getScreenWidthDp
import com.fennoria.core_compose.painter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.ThumbnailLayoutType
import org.koin.compose.koinInject

/**
 * Thumbnail URL used by every preview entity further down.
 */
private const val previewImageUrl =
    "https://cdn.bsky.app/img/feed_thumbnail/plain/" +
        "did:plc:exampleuser0000000000000/bafkreiexamplepreviewimage0000000000000000000000000000000@jpeg"

/**
 * Entry point. It returns without drawing when there is no media or when the configured percentage
 * works out to zero; otherwise it passes a dp width and the raw width fraction to
 * UniversalImageAreaIn. onClick and onLongClick receive the zero-based index of the touched media
 * entry.
 */
@Composable
fun UniversalImageArea(
    mediaEntities: List<RenderMediaEntity>,
    enabled: Boolean,
    text: String?,
    theme: Theme,
    config: ComposeUIConfig,
    areaIndent1Dp: Float,
    areaIndent2Dp: Dp,
    onClick: (Int) -> Unit,
    onLongClick: (Int) -> Unit,
    showAlt: Boolean = true,
    sensitiveContent: Boolean = false,
) {
    // The arrangements below index images[0] and up, so they need at least one entry; an empty
    // list stops here.
    if (mediaEntities.isEmpty()) {
        return
    }

    // The layout type is read once and passed down, so that the width fraction and the per-count
    // arrangements agree on it.
    val useThumbnailLayoutType = config.thumbnailLayoutType
    // This is the fraction of the available width that the image area takes. In FennoRiaOriginal a
    // single photo is halved and every result is scaled by 0.95. For example, single 60 gives 0.6
    // / 2 * 0.95 = 0.285, and multi 30 gives 30 * 2 / 100 * 0.95 = 0.57. In the other layouts,
    // single 60 gives 0.6 and multi 30 gives 0.6.
    val percentSize =
        when (useThumbnailLayoutType) {
            ThumbnailLayoutType.FennoRiaOriginal -> {
                val percent = if (mediaEntities.size == 1) {
                    config.singlePhotoSizePercentValue.toFloat() / 100f / 2f
                } else {
                    config.multiPhotoSizePercentValue * 2f / 100f
                }
                percent * 0.95f
            }
            else -> {
                val percentValue = if (mediaEntities.size == 1) {
                    config.singlePhotoSizePercentValue.toFloat()
                } else {
                    // Doubling means a multi value of 50 already gives the full width, a fraction
                    // of 1.0.
                    config.multiPhotoSizePercentValue * 2f
                }
                percentValue / 100f
            }
        }

    // A configured percentage of 0 hides the media entirely; the exact comparison holds because 0
    // times any factor used above is exactly 0.0f.
    if (percentSize == 0.0f) {
        return
    }
    // Available width is the screen width minus the caller's indent and a further 16dp; a 400dp
    // screen with a 56dp indent leaves 328dp, and a fraction of 0.57 then makes the image area
    // about 187dp wide.
    val screenWidth = getScreenWidthDp().dp - areaIndent2Dp - 16.dp
    val imageAreaWidth = screenWidth * percentSize

    // Both the dp width and the raw fraction go down, because the many-image grid sizes its rows
    // from the fraction rather than from the width.
    UniversalImageAreaIn(
        mediaEntities,
        enabled,
        sensitiveContent,
        text,
        theme,
        areaIndent1Dp,
        imageAreaWidth,
        onClick,
        onLongClick,
        percentSize,
        useThumbnailLayoutType,
        showAlt,
    )
}

/**
 * Draws the arrangement for the given count plus the optional label veil; the previews also call
 * it directly with a fixed width and fraction.
 */
@Composable
private fun UniversalImageAreaIn(
    mediaEntities: List<RenderMediaEntity>,
    enabled: Boolean,
    sensitiveContent: Boolean,
    text: String?,
    theme: Theme,
    areaIndent1Dp: Float,
    imageAreaWidth: Dp,
    onClick: (Int) -> Unit,
    onLongClick: (Int) -> Unit,
    percentSize: Float,
    useThumbnailLayoutType: ThumbnailLayoutType,
    showAlt: Boolean,
) {
    // The outer Box stacks its children, so the label row and the preview caption are drawn over
    // the images rather than below them.
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Size of the image block as the chosen arrangement reports it; it starts at 0x0 and sets
        // the height and width of the label veil.
        var imageSize by remember { mutableStateOf(DpSize(0.dp, 0.dp)) }

        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // ManyImageContent handles five or more and receives the fraction percentSize in its
            // imageAreaWidth parameter, not a dp width.
            when (mediaEntities.size) {
                1 -> SingleImageContent(
                    useThumbnailLayoutType = useThumbnailLayoutType,
                    imageAreaWidth = imageAreaWidth,
                    images = mediaEntities,
                    modifier = Modifier,
                    selected = enabled,
                    sensitiveContent = sensitiveContent,
                    onClick = onClick,
                    onLongClick = onLongClick,
                    setImageSize = { size -> imageSize = size },
                    showAlt = showAlt,
                )
                2 -> DoubleImageContent(
                    imageAreaWidth = imageAreaWidth,
                    images = mediaEntities,
                    modifier = Modifier,
                    selected = enabled,
                    sensitiveContent = sensitiveContent,
                    onClick = onClick,
                    onLongClick = onLongClick,
                    setImageSize = { size -> imageSize = size },
                    showAlt = showAlt,
                )
                3 -> TripleImageContent(
                    useThumbnailLayoutType = useThumbnailLayoutType,
                    imageAreaWidth = imageAreaWidth,
                    images = mediaEntities,
                    modifier = Modifier,
                    selected = enabled,
                    sensitiveContent = sensitiveContent,
                    onClick = onClick,
                    onLongClick = onLongClick,
                    setImageSize = { size -> imageSize = size },
                    showAlt = showAlt,
                )
                // The four-image grid takes no setter, so its size is written here: a square whose
                // side is the area width.
                4 -> {
                    imageSize = DpSize(imageAreaWidth, imageAreaWidth)
                    QuadImageContent(
                        width = imageAreaWidth,
                        height = imageAreaWidth,
                        images = mediaEntities,
                        modifier = Modifier,
                        selected = enabled,
                        sensitiveContent = sensitiveContent,
                        onClick = onClick,
                        onLongClick = onLongClick,
                        showAlt = showAlt,
                    )
                }
                else -> ManyImageContent(
                    imageAreaWidth = percentSize,
                    images = mediaEntities,
                    modifier = Modifier,
                    selected = enabled,
                    sensitiveContent = sensitiveContent,
                    onClick = onClick,
                    onLongClick = onLongClick,
                    setImageSize = { size -> imageSize = size },
                    showAlt = showAlt,
                )
            }
        }

        // With a label, a row of the reported height is laid over the images. The one-to-four
        // image cases write their size earlier in this same composition, because Box runs its
        // content inline. The many-image grid reports only after layout through onSizeChanged, so
        // its veil first uses the remembered 0x0 and catches up on a later recomposition.
        if (text != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(imageSize.height)
                    .padding(vertical = 4.dp),
            ) {
                Box(
                    modifier = with(TPComposeUtil) {
                        // The veil takes the reported image size and uses the same clip helper as
                        // the image cells, so it lines up with the block beneath.
                        Modifier
                            .height(imageSize.height)
                            .width(imageSize.width)
                            .clipRoundedCornerShapeIfThumbnailLayoutTypeRounded()
                    }.background(overlayBackgroundColor(0.5f, theme)),
                    contentAlignment = Alignment.Center,
                ) {
                    // The 12sp font is multiplied by areaIndent1Dp, so a factor of 1.2 gives
                    // 14.4sp; the 0.8 alpha leaves the label slightly translucent over the veil.
                    Text(
                        text = text,
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = theme.bgColor.toColor.copy(alpha = 0.8f),
                            fontSize = 12.sp * areaIndent1Dp,
                            fontFamily = TPComposeFontProvider.myFontFamily,
                        ),
                    )
                }
            }
        }
        // In the IDE preview only, a caption shows the label, the reported block size and the
        // source size of the first media entry.
        if (LocalInspectionMode.current) {
            val size = mediaEntities.getOrNull(0)?.size
            val sizeStr = if (size != null) {
                "1: ${size.width}x${size.height}"
            } else {
                "1: unknown"
            }
            Text(
                text = "label[$text], [${imageSize.width}x${imageSize.height}]\n$sizeStr",
                modifier = Modifier.padding(8.dp),
                style = TextStyle(
                    color = theme.bgColor.toColor,
                    fontSize = 16.sp,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                    shadow = Shadow(offset = Offset(3f, 3f)),
                ),
            )
        }
    }
}

/**
 * Single-image size for TwitterOfficialAppNew: the source height-to-width ratio is clamped between
 * 1/2 and 4/3 and applied to the given width.
 */
fun resolveSingleImageLayoutSize(width: Dp, size: RenderMediaEntity.Size?): DpSize {
    // Without a source size the block falls back to 3:5, so 300dp wide gives 180dp high.
    if (size == null) {
        val height = width * 3 / 5
        return DpSize(width, height)
    }
    // Dividing as Double avoids integer truncation; a zero source width with a positive height
    // gives an infinite ratio, which lands in the 4/3 cap.
    val heightToWidthRatio: Double = size.height.toDouble() / size.width
    val height: Dp
    // Worked for a width of 300dp: 1000x200 has ratio 0.2 and is raised to 150dp, 1000x600 gives
    // 180dp, and 200x1000 has ratio 5 and is capped at 400dp.
    if (heightToWidthRatio < 1.0 / 2.0) {
        height = width / 2f
    } else if (heightToWidthRatio > 4.0 / 3.0) {
        height = width / 3f * 4f
    } else {
        height = width * heightToWidthRatio.toFloat()
    }
    return DpSize(width, height)
}

/**
 * Sizes the single image by layout type, reports that size and draws the image in a row of the
 * same size with 4dp vertical padding.
 */
@Composable
private fun SingleImageContent(
    useThumbnailLayoutType: ThumbnailLayoutType,
    imageAreaWidth: Dp,
    images: List<RenderMediaEntity>,
    modifier: Modifier,
    selected: Boolean,
    sensitiveContent: Boolean,
    onClick: (Int) -> Unit,
    onLongClick: (Int) -> Unit,
    setImageSize: (DpSize) -> Unit,
    showAlt: Boolean,
) {
    // FennoRiaOriginal uses a square, TwitterOfficialAppOld a 2:1 banner, and
    // TwitterOfficialAppNew follows the source aspect ratio.
    val imageSize = when (useThumbnailLayoutType) {
        ThumbnailLayoutType.FennoRiaOriginal -> DpSize(imageAreaWidth, imageAreaWidth)
        ThumbnailLayoutType.TwitterOfficialAppOld -> DpSize(
            imageAreaWidth,
            imageAreaWidth / 2,
        )
        ThumbnailLayoutType.TwitterOfficialAppNew -> resolveSingleImageLayoutSize(
            imageAreaWidth,
            images[0].size,
        )
    }
    // The size is reported on every composition of this arrangement, so the veil follows a change
    // of layout type or source size.
    setImageSize(imageSize)
    Row(
        modifier = modifier
            .size(imageSize.width, imageSize.height)
            .padding(vertical = 4.dp),
    ) {
        MyAsyncImage(
            entity = images[0],
            onClick = { onClick(0) },
            onLongClick = { onLongClick(0) },
            selected = selected,
            sensitive = sensitiveContent,
            modifier = Modifier.size(imageSize.width, imageSize.height),
            showAlt = showAlt,
        )
    }
}

/**
 * Two images share a 2:1 block, so a width of 300dp gives a height of 150dp.
 */
@Composable
private fun DoubleImageContent(
    imageAreaWidth: Dp,
    images: List<RenderMediaEntity>,
    modifier: Modifier,
    selected: Boolean,
    sensitiveContent: Boolean,
    onClick: (Int) -> Unit,
    onLongClick: (Int) -> Unit,
    setImageSize: (DpSize) -> Unit,
    showAlt: Boolean,
) {
    val height = imageAreaWidth / 2f
    setImageSize(DpSize(imageAreaWidth, height))
    Row(
        modifier = modifier
            .width(imageAreaWidth)
            .height(height)
            .padding(vertical = 4.dp),
    ) {
        // With a width of 300dp, the first image gets 1/2 of 300, which is 150dp, and the second
        // gets all of the remaining 150dp; each keeps a 2dp end padding inside its share.
        for ((index, image) in images.withIndex()) {
            MyAsyncImage(
                entity = image,
                onClick = { onClick(index) },
                onLongClick = { onLongClick(index) },
                selected = selected,
                sensitive = sensitiveContent,
                // share the remaining width evenly among the remaining images
                modifier = Modifier
                    .fillMaxWidth(1f / (images.size - index))
                    .padding(end = 2.dp),
                showAlt = showAlt,
            )
        }
    }
}

/**
 * Three images: FennoRiaOriginal uses the square grid; other layouts put the first image large on
 * the left and the other two stacked on the right.
 */
@Composable
private fun TripleImageContent(
    useThumbnailLayoutType: ThumbnailLayoutType,
    imageAreaWidth: Dp,
    images: List<RenderMediaEntity>,
    modifier: Modifier,
    selected: Boolean,
    sensitiveContent: Boolean,
    onClick: (Int) -> Unit,
    onLongClick: (Int) -> Unit,
    setImageSize: (DpSize) -> Unit,
    showAlt: Boolean,
) {
    // In FennoRiaOriginal, three images reuse the 2x2 grid and leave the fourth cell empty.
    if (useThumbnailLayoutType == ThumbnailLayoutType.FennoRiaOriginal) {
        setImageSize(DpSize(imageAreaWidth, imageAreaWidth))
        QuadImageContent(
            width = imageAreaWidth,
            height = imageAreaWidth,
            images = images,
            modifier = modifier,
            selected = selected,
            sensitiveContent = sensitiveContent,
            onClick = onClick,
            onLongClick = onLongClick,
            showAlt = showAlt,
        )
    } else {
        // Other layouts use a 5:3 block split two thirds to one third; 300dp wide gives 180dp
        // high, a 200dp left image and a right column of the remaining 100dp less 2dp start
        // padding, holding two 90dp cells.
        val height = imageAreaWidth * 3f / 5f
        setImageSize(DpSize(imageAreaWidth, height))
        Row(
            modifier = modifier
                .width(imageAreaWidth)
                .height(height)
                .padding(vertical = 4.dp),
        ) {
            MyAsyncImage(
                entity = images[0],
                onClick = { onClick(0) },
                onLongClick = { onLongClick(0) },
                selected = selected,
                sensitive = sensitiveContent,
                modifier = Modifier
                    .height(height)
                    .width(imageAreaWidth * 2f / 3f),
                showAlt = showAlt,
            )
            // fillMaxWidth here gets only the width left after the left image, because Row
            // measures its children in order.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
                    .padding(start = 2.dp),
            ) {
                // The 2dp bottom padding lies inside the upper cell's half height and forms the
                // gap between the two right cells.
                MyAsyncImage(
                    entity = images[1],
                    onClick = { onClick(1) },
                    onLongClick = { onLongClick(1) },
                    selected = selected,
                    sensitive = sensitiveContent,
                    modifier = Modifier
                        .height(height / 2f)
                        .padding(bottom = 2.dp),
                    showAlt = showAlt,
                )
                MyAsyncImage(
                    entity = images[2],
                    onClick = { onClick(2) },
                    onLongClick = { onLongClick(2) },
                    selected = selected,
                    sensitive = sensitiveContent,
                    modifier = Modifier.height(height / 2f),
                    showAlt = showAlt,
                )
            }
        }
    }
}

/**
 * 2x2 grid of width by height: each row is half the height and each cell half the width, with 2dp
 * gaps made by padding inside the top row and the left cells. It reads images[0] to images[2]
 * without checks; its two callers pass four and three entries.
 */
@Composable
private fun QuadImageContent(
    width: Dp,
    height: Dp,
    images: List<RenderMediaEntity>,
    modifier: Modifier,
    selected: Boolean,
    sensitiveContent: Boolean,
    onClick: (Int) -> Unit,
    onLongClick: (Int) -> Unit,
    showAlt: Boolean,
) {
    Column(
        modifier = modifier
            .width(width)
            .height(height)
            .padding(vertical = 4.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(height / 2f)
                .padding(bottom = 2.dp),
        ) {
            MyAsyncImage(
                entity = images[0],
                onClick = { onClick(0) },
                onLongClick = { onLongClick(0) },
                selected = selected,
                sensitive = sensitiveContent,
                modifier = Modifier
                    .width(width / 2f)
                    .padding(end = 2.dp),
                showAlt = showAlt,
            )
            MyAsyncImage(
                entity = images[1],
                onClick = { onClick(1) },
                onLongClick = { onLongClick(1) },
                selected = selected,
                sensitive = sensitiveContent,
                modifier = Modifier.width(width / 2f),
                showAlt = showAlt,
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(height / 2f),
        ) {
            MyAsyncImage(
                entity = images[2],
                onClick = { onClick(2) },
                onLongClick = { onLongClick(2) },
                selected = selected,
                sensitive = sensitiveContent,
                modifier = Modifier
                    .width(width / 2f)
                    .padding(end = 2.dp),
                showAlt = showAlt,
            )
            // The fourth cell draws an image only when a fourth entry exists; entries past the
            // fourth are not shown in this grid.
            if (images.size >= 4) {
                MyAsyncImage(
                    entity = images[3],
                    onClick = { onClick(3) },
                    onLongClick = { onLongClick(3) },
                    selected = selected,
                    sensitive = sensitiveContent,
                    modifier = Modifier.width(width / 2f),
                    showAlt = showAlt,
                )
            } else {
                // empty cell keeps the 2x2 grid when there are only three images
                Box(
                    modifier = Modifier
                        .width(width / 2f)
                        .background(Color.Transparent),
                ) {}
            }
        }
    }
}

/**
 * Rows for five or more images. imageAreaWidth here is the width fraction, not a dp value, and it
 * scales a 150dp base row height.
 */
@Composable
private fun ManyImageContent(
    imageAreaWidth: Float,
    images: List<RenderMediaEntity>,
    modifier: Modifier,
    selected: Boolean,
    sensitiveContent: Boolean,
    onClick: (Int) -> Unit,
    onLongClick: (Int) -> Unit,
    setImageSize: (DpSize) -> Unit,
    showAlt: Boolean,
) {
    val imageCount = images.size
    // Up to 10 images use two rows, 11 to 15 use three, and more use four; 7 images give rows of 4
    // and 3, and 16 give four rows of 4.
    val rowCount = when {
        imageCount <= 10 -> 2
        imageCount <= 15 -> 3
        else -> 4
    }
    val rowLayout = calculateRowSizes(imageCount, rowCount)
    // row height in dp, scaled by the size ratio
    val imageSize = 150 * imageAreaWidth
    val height = rowCount * imageSize
    // Density turns the measured pixel width back into dp for the reported size.
    val density = LocalDensity.current
    // onSizeChanged sits before fillMaxWidth and padding, so it reports the full width the column
    // takes, and it does so after layout rather than during composition.
    Column(
        modifier = modifier
            .onSizeChanged { size ->
                setImageSize(DpSize(with(density) { size.width.toDp() }, height.dp))
            }
            .fillMaxWidth()
            .padding(vertical = 4.dp),
    ) {
        // Running index across all rows, so each cell keeps its position in the media list for the
        // click callbacks.
        var imageIndex = 0
        for ((rowIndex, rowSize) in rowLayout.withIndex()) {
            // Each row is imageSize dp tall, with a 2dp bottom gap inside every row except the
            // last.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(imageSize.dp)
                    .padding(bottom = if (rowIndex < rowCount - 1) 2.dp else 0.dp),
            ) {
                // Each image takes an even share of the width still left in its row: in a row of 4
                // the fractions are 1/4, 1/3, 1/2 and 1, which gives four equal cells.
                for (col in 0 until rowSize) {
                    val image = images[imageIndex]
                    // Copied into a val so each click lambda keeps its own index; a lambda that
                    // captured the var would see its value after the loop had finished.
                    val index = imageIndex
                    MyAsyncImage(
                        entity = image,
                        onClick = { onClick(index) },
                        onLongClick = { onLongClick(index) },
                        selected = selected,
                        sensitive = sensitiveContent,
                        modifier = Modifier
                            .fillMaxWidth(1f / (rowSize - col))
                            .padding(end = if (col < rowSize - 1) 2.dp else 0.dp),
                        showAlt = showAlt,
                    )
                    imageIndex++
                }
            }
        }
    }
}

// Spreads the images over the rows; the first rows take one extra image each when it doesn't divide evenly
private fun calculateRowSizes(imageCount: Int, rowCount: Int): List<Int> {
    // Example: 11 images over 3 rows give a base of 3 and a remainder of 2, so rows of 4, 4 and 3.
    // The sizes always add up to imageCount, and rowCount must be above zero for the division.
    val baseImagesPerRow = imageCount / rowCount
    val extraImages = imageCount % rowCount

    val rowSizes = mutableListOf<Int>()
    for (rowIndex in 0 until rowCount) {
        val additionalImage = if (rowIndex < extraImages) 1 else 0
        rowSizes.add(baseImagesPerRow + additionalImage)
    }
    return rowSizes
}

/**
 * Draws one cell: a Coil load, blurred when hidden, made clickable and clipped, with overlays for
 * moving media and alt text.
 */
@Composable
private fun MyAsyncImage(
    entity: RenderMediaEntity,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    selected: Boolean,
    sensitive: Boolean = false,
    modifier: Modifier,
    showAlt: Boolean,
) {
    // The logo painter is a placeholder only in IDE previews; at runtime no placeholder painter is
    // set.
    val placeholder = if (LocalInspectionMode.current) {
        TPIcons2.TortaFenLogo.painter
    } else {
        null
    }
    // The loader comes from Koin and is chosen with showAlt; only the plain AsyncImage branch
    // passes it on.
    val imageLoader: ImageLoader = koinInject<Coil3ImageLoaderProvider>().getImageLoader(showAlt)
    val thumbnailUrl = entity.thumbnailUrl
    // blurred when the whole post is flagged, or when this media itself is flagged as sensitive
    val hideSensitive = selected || (sensitive && entity.sensitive == true)
    // Click handling and the clip are added on top of the caller's size modifier, so both image
    // branches share the same bounds and touch area.
    val clippedModifier = with(TPComposeUtil) {
        modifier.combinedClickable(
            onLongClick = { onLongClick() },
            onClick = { onClick() },
        ).clipRoundedCornerShapeIfThumbnailLayoutTypeRounded()
    }

    // The Box stacks the image first, then the VideoMarkArea overlay, then the alt badge at top
    // start.
    Box {
        // The blur needs a URL, so a null thumbnailUrl takes the plain branch whatever the flags
        // are; a null per-entity sensitive flag counts as not sensitive in the check above.
        if (hideSensitive && thumbnailUrl != null) {
            // Blurred branch: passed 16dp with an 8dp rounded BlurredEdgeTreatment, cropped to
            // fill the cell, and still given the alt text as its content description.
            BlurAsyncImage(
                thumbnailUrl,
                entity.extAltText,
                placeholder,
                ContentScale.Crop,
                16.dp,
                BlurredEdgeTreatment(RoundedCornerShape(8.dp)),
                clippedModifier,
                showAlt,
            )
        } else {
            // Plain branch: builds a crossfading request from the current context and crops the
            // image to the cell.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(thumbnailUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = entity.extAltText,
                imageLoader = imageLoader,
                modifier = clippedModifier,
                placeholder = placeholder,
                contentScale = ContentScale.Crop,
            )
        }
        // Video, AnimatedGif and APNG entries get the VideoMarkArea overlay; the flag passed to it
        // is false only for Video.
        if (entity.type == RenderMediaEntity.Type.Video ||
            entity.type == RenderMediaEntity.Type.AnimatedGif ||
            entity.type == RenderMediaEntity.Type.APNG
        ) {
            with(TPComposeUtil) {
                VideoMarkArea(entity.type != RenderMediaEntity.Type.Video)
            }
        }
        val extAltText = entity.extAltText
        // The badge appears only for alt text that is neither null nor empty.
        if (!extAltText.isNullOrEmpty()) {
            AltBadge(Modifier.align(Alignment.TopStart))
        }
    }
}

/**
 * One image, drawn plain and then with the blur flag and the label switched on.
 */
@Preview
@Composable
private fun Preview1() {
    Column {
        PreviewItem(1, false)
        PreviewItem(1, true)
    }
}

/**
 * Wide sources under TwitterOfficialAppNew: 1000x200 and 1000x400 hit the 1/2 lower clamp, while
 * 1000x600 keeps its 0.6 ratio.
 */
@Preview
@Composable
private fun Preview1_SizeVariation1() {
    Column {
        Preview1_SizeVariationItem(RenderMediaEntity.Size(1000, 200))
        Preview1_SizeVariationItem(RenderMediaEntity.Size(1000, 400))
        Preview1_SizeVariationItem(RenderMediaEntity.Size(1000, 600))
    }
}

/**
 * Ratios 0.8 and 1.0 fall inside the clamp and are used as they are.
 */
@Preview
@Composable
private fun Preview1_SizeVariation2() {
    Column {
        Preview1_SizeVariationItem(RenderMediaEntity.Size(1000, 800))
        Preview1_SizeVariationItem(RenderMediaEntity.Size(1000, 1000))
    }
}

/**
 * 800x1000 keeps its 1.25 ratio, while 600x1000, at about 1.67, is capped to 4/3.
 */
@Preview
@Composable
private fun Preview1_SizeVariation3() {
    Column {
        Preview1_SizeVariationItem(RenderMediaEntity.Size(800, 1000))
        Preview1_SizeVariationItem(RenderMediaEntity.Size(600, 1000))
    }
}

/**
 * Both tall sources, with ratios 2.5 and 5, are capped to 4/3 and so render at the same height.
 */
@Preview
@Composable
private fun Preview1_SizeVariation4() {
    Column {
        Preview1_SizeVariationItem(RenderMediaEntity.Size(400, 1000))
        Preview1_SizeVariationItem(RenderMediaEntity.Size(200, 1000))
    }
}

/**
 * Renders one Photo entity of the given source size at 80% of the screen width, with a fraction of
 * 1.0 and no label.
 */
@Composable
private fun Preview1_SizeVariationItem(size: RenderMediaEntity.Size) {
    TPComposeUtil2.prepareCommonPreviewConfig()
    val screenWidthDp = getScreenWidthDp()
    val mediaEntities = listOf(
        RenderMediaEntity(
            previewImageUrl,
            previewImageUrl,
            RenderMediaEntity.Type.Photo,
            size,
            null,
            null,
            null,
        )
    )
    UniversalImageAreaIn(
        mediaEntities,
        false,
        false,
        null,
        Theme.currentTheme,
        1.0f,
        (screenWidthDp * 0.8f).dp,
        {},
        {},
        1.0f,
        ThumbnailLayoutType.TwitterOfficialAppNew,
        true,
    )
}

/**
 * Two images side by side in a 2:1 block, drawn plain and then blurred with the label.
 */
@Preview
@Composable
private fun Preview2() {
    Column {
        PreviewItem(2, false)
        PreviewItem(2, true)
    }
}

/**
 * Three images under TwitterOfficialAppNew: one large image on the left and two stacked on the
 * right, drawn plain and then blurred.
 */
@Preview
@Composable
private fun Preview3() {
    Column {
        PreviewItem(3, false)
        PreviewItem(3, true)
    }
}

/**
 * Four images in the square 2x2 grid at 80% of the screen width.
 */
@Preview
@Composable
private fun Preview4() {
    Column {
        PreviewItem(4, false)
        PreviewItem(4, true)
    }
}

/**
 * Five images go to the row grid: two rows of 3 and 2, each 150dp tall because the fraction is
 * 1.0.
 */
@Preview
@Composable
private fun Preview5() {
    Column {
        PreviewItem(5, false)
        PreviewItem(5, true)
    }
}

/**
 * Builds imageCount copies of one entity made from the preview URL. The sensitive argument is
 * passed as the blur flag and also switches on the fixed label, while sensitiveContent stays
 * false.
 */
@Composable
private fun PreviewItem(imageCount: Int, sensitive: Boolean) {
    TPComposeUtil2.prepareCommonPreviewConfig()
    val screenWidthDp = getScreenWidthDp()
    val mediaEntities = List(imageCount) { RenderMediaEntity(previewImageUrl) }
    val text = if (sensitive) "\u30bb\u30f3\u30b7\u30c6\u30a3\u30d6\u3060\u3088\uff01" else null
    UniversalImageAreaIn(
        mediaEntities,
        sensitive,
        false,
        text,
        Theme.currentTheme,
        1.0f,
        (screenWidthDp * 0.8f).dp,
        {},
        {},
        1.0f,
        ThumbnailLayoutType.TwitterOfficialAppNew,
        true,
    )
}

/**
 * The veil over a hidden image: the theme's body text colour, so that the label drawn on it in the
 * background colour stays readable.
 */
private fun overlayBackgroundColor(alpha: Float, theme: Theme) = theme.bodyTextColor.toColor.copy(alpha = alpha)
