/*
 * Draws avatar decoration images as overlay layers sized to an avatar. The public function gets a
 * Coil image loader from Koin, cached or not, and passes it with the shared size and scale to each
 * decoration item. Each item loads its image asynchronously and shifts, scales, mirrors and
 * rotates it in a graphics layer.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import coil3.ImageLoader
import coil3.compose.rememberAsyncImagePainter
import com.fennoria.core.api.Coil3ImageLoaderProvider
import misskey4j.entity.AvatarDecoration
import org.koin.compose.koinInject

@Suppress("FunctionParameterNaming")
@Composable
private fun MkyAvatarDecorationItem(
    decoration: AvatarDecoration,
    size: Dp,
    scale: Float, // デザインの大きさに対して拡大率も設定する
    imageLoader: ImageLoader,
) {
    val sizePx = with(LocalDensity.current) {
        size.toPx()
    }
    // Offsets are fractions of the avatar size, so 0.1 on a 48px avatar gives 4.8px, and a missing
    // value means no shift.
    val offsetX = (decoration.offsetX ?: 0f) * sizePx
    val offsetY = (decoration.offsetY ?: 0f) * sizePx
    // rotation は 0..1 の割合で来るので角度に変換する
    val rotateDegree = (decoration.rotation ?: 0f) * 360f
    val flipHorizontal = decoration.flipped
    val painter = rememberAsyncImagePainter(decoration.url, imageLoader)
    val contentModifier = Modifier
        .size(size)
        .graphicsLayer {
            this.clip = false
            // A negative horizontal scale mirrors the image about its center.
            this.scaleX = if (flipHorizontal) -scale else scale
            this.scaleY = scale
            // The shift is multiplied by the scale so it grows with the enlarged image, for
            // example 4.8px at the default 1.3 becomes 6.24px.
            this.translationX = offsetX * scale
            this.translationY = offsetY * scale
            this.rotationZ = rotateDegree
        }
    Image(painter = painter, contentDescription = null, modifier = contentModifier)
}

@Suppress("FunctionParameterNaming")
@Composable
fun MkyAvatarDecorations(
    decorations: List<AvatarDecoration>,
    size: Dp,
    scale: Float = 1.3f, // デザインの大きさに対して拡大率も設定する
    cached: Boolean = true,
) {
    val imageLoaderProvider = koinInject<Coil3ImageLoaderProvider>()
    val imageLoader = imageLoaderProvider.getImageLoader(cached)
    // デコレーションが多数来ても最大10個だけ処理する
    for (decoration in decorations.take(10)) {
        MkyAvatarDecorationItem(decoration, size, scale, imageLoader)
    }
}
