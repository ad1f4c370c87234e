/*
 * Lays out a list of media thumbnails as a tappable area. Its width comes from the screen width
 * and the configured photo-size percentages, with an optional blur and a centered text label drawn
 * over it. UniversalImageArea turns TPConfig and the layout type into a width magnification and
 * then an area width, and hands both to UniversalImageAreaIn. That function picks a layout by
 * image count: one, two, three, four, or five and more. Each layout reports the size it takes into
 * a remembered DpSize, and that state sizes the label overlay drawn on top. Every cell is drawn by
 * MyAsyncImage, which loads the thumbnail with Coil and forwards click and long click with the
 * image's index.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.ui.draw.blur
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.fennoria.core_compose.TPComposeUtil.clipRoundedCornerShapeIfThumbnailLayoutTypeRounded
import com.fennoria.domain.Theme
import com.fennoria.domain.ThumbnailLayoutType
import com.fennoria.shared_api.RenderMediaEntity
import com.fennoria.shared_core.R
import com.fennoria.shared_core.TPConfig

/**
 * Returns without drawing anything when there are no images or when the computed magnification is
 * zero. Otherwise it computes the area width and leaves the rest to UniversalImageAreaIn.
 * horizontalOffsetSum is subtracted from the screen width before scaling.
 */
@Composable
fun UniversalImageArea(
    images: List<RenderMediaEntity>,
    blur: Boolean,
    label: String?,
    theme: Theme,
    fontScale: Float,
    horizontalOffsetSum: Dp,
    onClickImage: (imageIndex: Int) -> Unit,
    onLongClickImage: (imageIndex: Int) -> Unit,
) {
    if (images.isEmpty()) return

    // Read once here and passed down, so the magnification, the single-image branch and the
    // triple-image branch all see the same layout type.
    val thumbnailLayoutType = TPConfig.thumbnailLayoutTypeValue

    // 画像の表示領域の横幅の倍率を算出する
    val areaWidthMagnification: Float = run {
        // Worked numbers: in FennoRiaOriginal, a single photo at 100% gives 100/100/2*0.95 =
        // 0.475, and several photos at 50% give 50*2/100*0.95 = 0.95. In the official-app layout
        // the same settings give 1.0 and 1.0. The multi-photo percent is doubled in both branches.
        val magnification = thumbnailLayoutType.let {
            if (it == ThumbnailLayoutType.FennoRiaOriginal) {
                // TwitPaneオリジナルのとき
                (if (images.size == 1) {
                    // 1枚のとき
                    (TPConfig.singlePhotoSizePercent.value.toFloat() / 100 / 2) // 係数 0.5
                } else {
                    // 複数枚のとき
                    TPConfig.multiPhotoSizePercent.value.toFloat() * 2 / 100
                }) * 0.95f
            } else {
                // 公式アプリ準拠の指定を読込む
                (if (images.size == 1) {
                    // 1枚のとき
                    TPConfig.singlePhotoSizePercent.value.toFloat()
                } else {
                    // 複数枚のとき
                    TPConfig.multiPhotoSizePercent.value.toFloat() * 2
                }) / 100
            }
        }
        magnification
    }
    // A zero magnification, as when the configured percentage is 0, would give a zero-width area,
    // so nothing is drawn.
    if (areaWidthMagnification == 0f) return

    // 自動計算
    val areaWidth: Dp = run {
        // Worked example: a 400dp screen, 40dp of horizontalOffsetSum and a magnification of 0.475
        // give (400 − 40 − 16) × 0.475 = 344 × 0.475 = 163.4dp. The width comes from the
        // configuration's screen width, not from the parent's measured width.
        val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp
        (screenWidthDp - horizontalOffsetSum - /* horizontal padding in container */ 2 * 8.dp) * areaWidthMagnification
    }

    UniversalImageAreaIn(
        images,
        blur,
        label,
        theme,
        fontScale,
        areaWidth,
        onClickImage,
        onLongClickImage,
        areaWidthMagnification,
        thumbnailLayoutType,
    )
}


/**
 * Stacks three things inside one full-width Box: the images, then the optional label overlay, then
 * preview-only debug text. Later children draw over earlier ones, which is how the label ends up
 * on top of the images.
 */
@Composable
private fun UniversalImageAreaIn(
    images: List<RenderMediaEntity>,
    blur: Boolean,
    label: String?,
    theme: Theme,
    fontScale: Float,
    areaWidth: Dp,
    onClickImage: (imageIndex: Int) -> Unit,
    onLongClickImage: (imageIndex: Int) -> Unit,
    areaWidthMagnification: Float,
    thumbnailLayoutType: ThumbnailLayoutType,
) {
    Box(Modifier.fillMaxWidth()) {
        val imageModifier =
            if (blur)
                // One blur modifier is shared by every image cell. The rounded-corner edge
                // treatment keeps the blurred edges inside an 8dp rounded shape.
                Modifier.blur(16.dp, BlurredEdgeTreatment(RoundedCornerShape(8.dp)))
            else Modifier
        // Starts at 0×0 and is written by whichever layout runs. The label overlay reads it for
        // its own size, so the overlay stays zero-sized until a layout reports.
        var measuredSize: DpSize by remember { mutableStateOf(DpSize(0.dp, 0.dp)) }

        Box(Modifier.fillMaxWidth()) {
            val imagesSize = images.size
            // Counts 1 to 4 have their own layouts. Five or more images all go to
            // ManyImageContent, which puts them in one row.
            when (imagesSize) {
                1 -> {
                    SingleImageContent(
                        thumbnailLayoutType,
                        areaWidth,
                        images,
                        Modifier,
                        imageModifier,
                        onClickImage,
                        onLongClickImage,
                        onSizeChanged = { measuredSize = DpSize(it.width, it.height) },
                    )
                }
                2 -> {
                    DoubleImageContent(
                        areaWidth,
                        images,
                        Modifier,
                        imageModifier,
                        onClickImage,
                        onLongClickImage,
                        onSizeChanged = { measuredSize = DpSize(it.width, it.height) },
                    )
                }
                3 -> {
                    TripleImageContent(
                        thumbnailLayoutType,
                        areaWidth,
                        images,
                        Modifier,
                        imageModifier,
                        onClickImage,
                        onLongClickImage,
                        onSizeChanged = { measuredSize = DpSize(it.width, it.height) },
                    )
                }
                4 -> {
                    // QuadImageContent takes no size callback, so the square size is written here
                    // directly to match its areaWidth by areaWidth box.
                    measuredSize = DpSize(areaWidth, areaWidth)
                    QuadImageContent(
                        areaWidth,
                        areaWidth,
                        images,
                        Modifier,
                        imageModifier,
                        onClickImage,
                        onLongClickImage,
                    )
                }
                else -> {
                    // 5枚以上のとき
                    ManyImageContent(
                        areaWidthMagnification,
                        images,
                        Modifier,
                        imageModifier,
                        onClickImage,
                        onLongClickImage,
                        onSizeChanged = { measuredSize = DpSize(it.width, it.height) },
                    )
                }
            }
        }

        // ラベルがあるときは画像の上に半透明の背景で重ねて表示する
        if (label != null) {
            // Uses the same height and 4dp vertical padding as the image containers, so the
            // translucent box lines up with the images beneath it.
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(measuredSize.height)
                    .padding(vertical = 4.dp)
            ) {
                // Takes its width from the measured size rather than the full width, so it covers
                // only the images. The body text color at half alpha is the background and the
                // text uses the background color, which reverses the theme's usual contrast.
                Box(
                    Modifier
                        .height(measuredSize.height)
                        .width(measuredSize.width)
                        .clipRoundedCornerShapeIfThumbnailLayoutTypeRounded()
                        .background(theme.bodyTextColor.toColor.copy(alpha = 0.5f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = label,
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = theme.bgColor.toColor.copy(alpha = 0.8f),
                            fontSize = 12.sp * fontScale,
                            fontFamily = TPComposeFontProvider.myFontFamily,
                        )
                    )
                }
            }
        }

        // デバッグ用の情報表示
        if (LocalInspectionMode.current) {
            // Shown only in IDE preview: the label, the measured size, and the first image's pixel
            // size, or "unknown" when it has none.
            val firstImageInfo = images.getOrNull(0)?.size?.let { "1: ${it.width}x${it.height}" } ?: "1: unknown"
            Text(
                text = "label[$label], [${measuredSize.width}x${measuredSize.height}]\n$firstImageInfo",
                modifier = Modifier.padding(8.dp),
                style = TextStyle(
                    color = theme.bgColor.toColor,
                    fontSize = 16.sp,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                    shadow = Shadow(offset = Offset(3f, 3f), blurRadius = 3f),
                )
            )
        }
    }
}

/**
 * Computes the size before composing the Row and reports it at once through onSizeChanged, so the
 * parent's overlay size does not wait for layout. The container and the image get the same fixed
 * size.
 */
@Composable
private fun SingleImageContent(
    thumbnailLayoutType: ThumbnailLayoutType,
    areaWidth: Dp,
    images: List<RenderMediaEntity>,
    parentImageContainerModifier: Modifier,
    childModifier: Modifier,
    onClickImage: (imageIndex: Int) -> Unit,
    onLongClickImage: (imageIndex: Int) -> Unit,
    onSizeChanged: (DpSize) -> Unit,
) {
    // FennoRiaOriginal always uses a square. The official layout derives the height from the
    // image's own aspect ratio.
    val size: DpSize = if (thumbnailLayoutType == ThumbnailLayoutType.FennoRiaOriginal) {
        DpSize(areaWidth, areaWidth)
    } else {
        // 公式アプリ準拠
        resolveSingleImageLayoutSize(areaWidth, images[0].size)
    }
    onSizeChanged(size)
    Row(
        parentImageContainerModifier
            .size(size.width, size.height)
            .padding(vertical = 4.dp)
    ) {
        // A single image always passes index 0 to both the click and the long-click callback.
        MyAsyncImage(
            images[0],
            {
                onClickImage(0)
            },
            {
                onLongClickImage(0)
            },
            childModifier.size(size.width, size.height)
        )
    }
}

/**
 * Uses the same equal-split row as ManyImageContent, but with a fixed height of half the area
 * width, and reports the computed size instead of a measured one.
 */
@Composable
private fun DoubleImageContent(
    areaWidth: Dp,
    images: List<RenderMediaEntity>,
    parentImageContainerModifier: Modifier,
    childModifier: Modifier,
    onClickImage: (imageIndex: Int) -> Unit,
    onLongClickImage: (imageIndex: Int) -> Unit,
    onSizeChanged: (DpSize) -> Unit,
) {
    val imagesWidth = areaWidth
    // Worked example: an areaWidth of 300dp gives a 300×150dp box.
    val imagesHeight = areaWidth / 2
    onSizeChanged(DpSize(imagesWidth, imagesHeight))
    Row(
        parentImageContainerModifier
            .width(imagesWidth)
            .height(imagesHeight)
            .padding(vertical = 4.dp)
    ) {
        val imagesSize = images.size
        // Row measures these children one after another against the width still free. The
        // fractions are therefore 1/2 then 1/1: on 300dp the first image takes 150dp and the
        // second the remaining 150dp, each with a 2dp end padding as the gap.
        images.forEachIndexed { index, media ->
            // 残りの幅を残りの枚数で等分する
            MyAsyncImage(
                media,
                { onClickImage(index) },
                { onLongClickImage(index) },
                childModifier
                    .fillMaxWidth(1f / (imagesSize - index))
                    .padding(top = 0.dp, bottom = 0.dp, start = 0.dp, end = 2.dp),
            )
        }
    }
}

@Composable
private fun TripleImageContent(
    thumbnailLayoutType: ThumbnailLayoutType,
    areaWidth: Dp,
    images: List<RenderMediaEntity>,
    parentImageContainerModifier: Modifier,
    childModifier: Modifier,
    onClickImage: (imageIndex: Int) -> Unit,
    onLongClickImage: (imageIndex: Int) -> Unit,
    onSizeChanged: (DpSize) -> Unit,
) {
    // With only three images, QuadImageContent fills its fourth cell with a light gray box, so
    // this branch keeps a square 2×2 shape.
    if (thumbnailLayoutType == ThumbnailLayoutType.FennoRiaOriginal) {
        // TwitPaneオリジナルのとき
        // 4枚と同じ処理を行う
        val imagesWidth = areaWidth
        val imagesHeight = areaWidth
        onSizeChanged(DpSize(imagesWidth, imagesHeight))
        QuadImageContent(
            imagesWidth,
            imagesHeight,
            images,
            parentImageContainerModifier,
            childModifier,
            onClickImage,
            onLongClickImage,
        )
    } else {
        // 公式アプリ準拠

        // 領域は横:縦=5:3、1枚目は幅の2/3、残り2枚は右側に縦に並べて表示
        val imagesWidth = areaWidth
        // Worked example: a 300dp area is 180dp tall. The first image is 200dp wide, and the
        // column on the right takes the remaining 100dp.
        val imagesHeight = (areaWidth * 3) / 5
        onSizeChanged(DpSize(imagesWidth, imagesHeight))
        Row(
            parentImageContainerModifier
                .width(imagesWidth)
                .height(imagesHeight)
                .padding(vertical = 4.dp)
        ) {
            MyAsyncImage(
                images[0],
                { onClickImage(0) },
                { onLongClickImage(0) },
                childModifier
                    .height(imagesHeight)
                    .width((areaWidth * 2) / 3),
            )
            // fillMaxWidth here takes whatever width the first image left over. The 2dp start
            // padding separates the column from the first image.
            Column(
                Modifier
                    .fillMaxWidth()
                    .height(imagesHeight)
                    .padding(start = 2.dp)
            ) {
                // Equal weights split the column height between the two cells. The 2dp bottom
                // padding on the upper cell is the only gap between them.
                MyAsyncImage(
                    images[1],
                    { onClickImage(1) },
                    { onLongClickImage(1) },
                    childModifier
                        .weight(1f)
                        .padding(bottom = 2.dp),
                )
                MyAsyncImage(
                    images[2],
                    { onClickImage(2) },
                    { onLongClickImage(2) },
                    childModifier.weight(1f),
                )
            }
        }
    }
}

/**
 * Draws a 2×2 grid in the given box: each row gets half the height, and equal weights give each
 * cell half the row. Indices 0 to 2 are read unconditionally, so callers must pass at least three
 * images.
 */
@Composable
private fun QuadImageContent(
    areaWidth: Dp,
    areaHeight: Dp,
    images: List<RenderMediaEntity>,
    parentImageContainerModifier: Modifier,
    childModifier: Modifier,
    onClickImage: (imageIndex: Int) -> Unit,
    onLongClickImage: (imageIndex: Int) -> Unit,
) {
    Column(
        parentImageContainerModifier
            .width(areaWidth)
            .height(areaHeight)
            .padding(vertical = 4.dp)
    ) {
        val height = areaHeight / 2
        // The 2dp bottom padding on this row and the 2dp end padding on the left cells are the
        // only gaps, so the right and bottom cells reach the box edges.
        Row(
            Modifier
                .fillMaxWidth()
                .height(height)
                .padding(bottom = 2.dp)
        ) {
            MyAsyncImage(
                images[0],
                { onClickImage(0) },
                { onLongClickImage(0) },
                childModifier
                    .weight(1f)
                    .padding(end = 2.dp)
            )
            MyAsyncImage(
                images[1],
                { onClickImage(1) },
                { onLongClickImage(1) },
                childModifier.weight(1f)
            )
        }
        Row(
            Modifier
                .fillMaxWidth()
                .height(height)
        ) {
            MyAsyncImage(
                images[2],
                { onClickImage(2) },
                { onLongClickImage(2) },
                childModifier
                    .weight(1f)
                    .padding(end = 2.dp)
            )
            // The else path is reached only with three images, from the FennoRiaOriginal branch of
            // TripleImageContent. The gray cell keeps the third image at half the row width.
            if (images.size >= 4) {
                MyAsyncImage(
                    images[3],
                    { onClickImage(3) },
                    { onLongClickImage(3) },
                    childModifier.weight(1f),
                )
            } else {
                Box(
                    childModifier
                        .weight(1f)
                        .background(Color.LightGray)
                )
            }
        }
    }
}

/**
 * Coil loads media.thumbnailUrl with a crossfade, and ContentScale.Crop fills the cell without
 * letterboxing. The alt text becomes the content description. The index is fixed by the caller's
 * lambdas; this function only forwards the click and long click.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun MyAsyncImage(
    media: RenderMediaEntity,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier,
) {
    // The launcher icon is the placeholder only in IDE preview. At runtime no placeholder is set.
    val placeholder =
        if (LocalInspectionMode.current) {
            painterResource(id = R.drawable.ic_launcher)
        } else {
            null
        }
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(media.thumbnailUrl)
            .crossfade(true)
            .build(),
        contentDescription = media.extAltText,
        modifier = modifier
            .combinedClickable(
                onLongClick = { onLongClick() },
                onClick = { onClick() },
            )
            .clipRoundedCornerShapeIfThumbnailLayoutTypeRounded(),
        placeholder = placeholder,
        contentScale = ContentScale.Crop,
    )
}

/**
 * 1枚単独画像コンテンツの要素レイアウト（サイズ）を求める
 *
 * @param areaWidth コンテンツ領域の幅いっぱいのサイズ
 * @param imageSize 実際の画像のサイズ（width[, height]で、不明のときはnull）
 */
fun resolveSingleImageLayoutSize(
    areaWidth: Dp,
    imageSize: RenderMediaEntity.Size?,
): DpSize {
    // A null size gives the same 5:3 box that the non-FennoRiaOriginal three-image layout uses.
    if (imageSize == null) {
        // 不明のときは横:縦=5:3とする
        val fallbackWidth = areaWidth
        val fallbackHeight = (areaWidth * 3) / 5
        return DpSize(fallbackWidth, fallbackHeight)
    } else {
        // 縦横比を算出する
        val aspectRatio = imageSize.height.toDouble() / imageSize.width
        // Worked examples on a 300dp area: 1000×200 has a ratio of 0.2, below 0.5, so the box is
        // 300×150dp. 1000×600 has a ratio of 0.6 and gives 300×180dp. 600×1000 has a ratio of
        // about 1.67, above 4/3, and gives 300×400dp. A zero width with a positive height divides
        // to Infinity and lands in the tall branch.
        if ((aspectRatio < 0.5)) {
            // 画像はかなり横長で 0.5> 縦/横 → 縦を横の半分にする
            val width = areaWidth
            val height = areaWidth / 2
            return DpSize(width, height)
        } else if ((aspectRatio > 4 / 3.0)) {
            // 画像はかなり縦長で 縦/横 > 4/3 → 縦を横の4/3倍にする
            val width = areaWidth
            // Divides first and then multiplies: 300dp / 3 = 100, × 4 = 400dp. This caps the
            // height at 4/3 of the width.
            val height = areaWidth / 3 * 4
            return DpSize(width, height)
        } else {
            // 縦横比を維持したまま拡大する
            val width = areaWidth
            val height = areaWidth * aspectRatio.toFloat()
            return DpSize(width, height)
        }
    }
}

/**
 * Unlike the other layouts, the reported width is measured after layout and converted from pixels
 * with the current density. The reported height is the fixed imageHeight.
 */
@Composable
private fun ManyImageContent(
    areaWidthMagnification: Float,
    images: List<RenderMediaEntity>,
    parentImageContainerModifier: Modifier,
    childModifier: Modifier,
    onClickImage: (imageIndex: Int) -> Unit,
    onLongClickImage: (imageIndex: Int) -> Unit,
    onSizeChanged: (DpSize) -> Unit,
) {
    // The 150dp base is scaled by the same magnification that sized the area, so at 0.95 the row
    // is 142.5dp tall, including its 4dp vertical padding.
    val imageHeight = 150.dp * areaWidthMagnification
    val density = LocalDensity.current
    Row(
        parentImageContainerModifier
            .onSizeChanged {
                onSizeChanged(DpSize(with(density) { it.width.toDp() }, imageHeight))
            }
            .fillMaxWidth()
            .height(imageHeight)
            .padding(vertical = 4.dp)
    ) {
        val size = images.size
        // Each image takes 1/(remaining count) of the width still free, so all end up equal. Five
        // images on 500dp take 1/5 = 100dp, then 1/4 of 400dp, and so on, giving 100dp each.
        images.forEachIndexed { index, media ->
            // 残りの幅を残りの枚数で等分する
            MyAsyncImage(
                media,
                { onClickImage(index) },
                { onLongClickImage(index) },
                childModifier
                    .fillMaxWidth(1f / (size - index))
                    .padding(top = 0.dp, bottom = 0.dp, start = 0.dp, end = 2.dp),
            )
        }
    }
}

/*
 * プレビュー
 */

private const val previewImageUrl =
    "https://cdn.bsky.app/img/feed_thumbnail/plain/did:plc:exampleexampleexample0000/bafkreiexampleimageexampleimageexampleimageexample@jpeg"

/**
 * The previews call UniversalImageAreaIn directly with an area width of 80% of the preview width
 * and a magnification of 1.0. As a result, TPConfig's percentages and UniversalImageArea's early
 * returns do not apply to them.
 */
@Suppress("SpellCheckingInspection")
@Composable
@Preview
private fun Preview1() {
    Column(Modifier) {
        PreviewItem(num = 1, blur = false)
        PreviewItem(num = 1, blur = true)
    }
}

/**
 * 1000×200 and 1000×400 have ratios of 0.2 and 0.4, both below 0.5, so both get half height.
 * 1000×600 keeps its 0.6 ratio.
 */
@Composable
@Preview
private fun Preview1_SizeVariation1() {
    Column(Modifier) {
        Preview1_SizeVariationItem(RenderMediaEntity.Size(1000, 200))
        Preview1_SizeVariationItem(RenderMediaEntity.Size(1000, 400))
        Preview1_SizeVariationItem(RenderMediaEntity.Size(1000, 600))
    }
}

/**
 * Ratios of 0.8 and 1.0 both fall in the range that keeps the image's own aspect ratio.
 */
@Composable
@Preview
private fun Preview1_SizeVariation2() {
    Column(Modifier) {
        Preview1_SizeVariationItem(RenderMediaEntity.Size(1000, 800))
        Preview1_SizeVariationItem(RenderMediaEntity.Size(1000, 1000))
    }
}

/**
 * 800×1000 has a ratio of 1.25 and keeps it. 600×1000 has a ratio of about 1.67 and is capped at
 * 4/3.
 */
@Composable
@Preview
private fun Preview1_SizeVariation3() {
    Column(Modifier) {
        Preview1_SizeVariationItem(RenderMediaEntity.Size(800, 1000))
        Preview1_SizeVariationItem(RenderMediaEntity.Size(600, 1000))
    }
}

/**
 * Ratios of 2.5 and 5 both exceed 4/3, so both render at the same capped height.
 */
@Composable
@Preview
private fun Preview1_SizeVariation4() {
    Column(Modifier) {
        Preview1_SizeVariationItem(RenderMediaEntity.Size(400, 1000))
        Preview1_SizeVariationItem(RenderMediaEntity.Size(200, 1000))
    }
}

/**
 * Passes an explicit pixel size and a layout type other than FennoRiaOriginal, because only that
 * path sizes a single image through resolveSingleImageLayoutSize.
 */
@Composable
private fun Preview1_SizeVariationItem(size: RenderMediaEntity.Size) {
    TPComposeUtil2.prepareCommonPreviewConfig()
    // プレビュー環境の幅いっぱい
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val images = listOf(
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
        images = images,
        blur = false,
        label = null,
        theme = Theme.currentTheme,
        fontScale = 1.0f,
        areaWidth = screenWidth * 0.8f,
        {},
        {},
        areaWidthMagnification = 1.0f,
        thumbnailLayoutType = ThumbnailLayoutType.TwitterOfficialAppNew
    )
}

@Suppress("SpellCheckingInspection")
@Composable
@Preview
private fun Preview2() {
    Column(Modifier) {
        PreviewItem(num = 2, blur = false)
        PreviewItem(num = 2, blur = true)
    }
}

/**
 * With the layout type used here, three images get the 5:3 layout: one large image and two stacked
 * ones.
 */
@Suppress("SpellCheckingInspection")
@Composable
@Preview
private fun Preview3() {
    Column(Modifier) {
        PreviewItem(num = 3, blur = false)
        PreviewItem(num = 3, blur = true)
    }
}

/**
 * Four images take the branch that writes measuredSize directly rather than through a callback.
 */
@Suppress("SpellCheckingInspection")
@Composable
@Preview
private fun Preview4() {
    Column(Modifier) {
        PreviewItem(num = 4, blur = false)
        PreviewItem(num = 4, blur = true)
    }
}

/**
 * Five images take the else branch and show as a single row from ManyImageContent.
 */
@Suppress("SpellCheckingInspection")
@Composable
@Preview
private fun Preview5() {
    Column(Modifier) {
        PreviewItem(num = 5, blur = false)
        PreviewItem(num = 5, blur = true)
    }
}

@Composable
private fun PreviewItem(num: Int, blur: Boolean) {
    TPComposeUtil2.prepareCommonPreviewConfig()
    // プレビュー環境の幅いっぱい
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp

    val images = ArrayList<RenderMediaEntity>(num).apply {
        for (i in 0 until num) {
            add(RenderMediaEntity(previewImageUrl))
        }
    }
    // The label is set only for the blurred variant, so each preview pair shows the area both
    // without and with the overlay.
    val label: String? = if (blur) "センシティブだよ！" else null
    UniversalImageAreaIn(
        images = images,
        blur = blur,
        label = label,
        theme = Theme.currentTheme,
        fontScale = 1.0f,
        areaWidth = screenWidth * 0.8f,
        {},
        {},
        areaWidthMagnification = 1.0f,
        thumbnailLayoutType = ThumbnailLayoutType.TwitterOfficialAppNew,
    )
}
