/*
 * Loads an emoji from a URL with Coil, using an animated or static image loader chosen by
 * isAnimated. When a load succeeds with a non-square image, it stores the pixel size in a shared
 * repository keyed by the URL and then tells listeners that a size changed.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.size.Size
import com.fennoria.core.api.Coil3ImageLoaderProvider
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiPixelSize
import org.koin.compose.koinInject

/**
 * 絵文字表示
 */
@Composable
fun AnimatedEmojiImage(
    url: String,
    isAnimated: Boolean,
    contentDescription: String?,
    errorColor: Color = Theme.systemBackgroundToLong(),
    modifier: Modifier = Modifier,
) {
    val coil3ImageLoaderProvider = koinInject<Coil3ImageLoaderProvider>()
    val context = LocalContext.current
    val imageRequest = ImageRequest.Builder(context)
        .data(url)
        .enableAnimation(isAnimated)
        .size(Size.ORIGINAL)
        .build()
    val imageLoader = coil3ImageLoaderProvider.getImageLoader(isAnimated)

    AsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        imageLoader = imageLoader,
        modifier = modifier,
        onSuccess = { state ->
            // 正方形でない絵文字はサイズを記録する
            val image = state.result.image
            val w = image.width
            val h = image.height
            if (w != h && w > 0 && h > 0) {
                MisskeyEmojiImageSizeRepositoryProvider.misskeyEmojiImageSizeRepository.put(
                    url, EmojiPixelSize(w, h)
                )
                // The notification comes after put, so listeners see the new size.
                EmojiImageSizeUpdateNotifier.notifySizeUpdated()
            }
        },
    )
}
