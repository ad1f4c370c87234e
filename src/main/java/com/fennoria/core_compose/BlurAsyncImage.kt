/*
 * Loads an image from a URL with Coil through the given ImageLoader and draws it blurred, fading
 * it in once the image arrives.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import coil3.ImageLoader
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

/**
 * ぼかし処理付きのAsyncImage
 */
@Composable
fun BlurAsyncImageByBlur(
    url: String,
    contentDescription: String?,
    placeholder: Painter?,
    contentScale: ContentScale,
    blurRadius: Dp,
    edgeTreatment: BlurredEdgeTreatment,
    modifier: Modifier,
    imageLoader: ImageLoader,
) {
    // ImageRequest.Builder needs the Android context, taken from the composition.
    val context = LocalContext.current
    val imageRequestBuilder = ImageRequest.Builder(context)
    imageRequestBuilder.data(url)
    imageRequestBuilder.crossfade(true)
    // The blur is appended after the caller's modifier and applies to whatever the composable
    // draws, so the placeholder is blurred too, with edges handled by edgeTreatment.
    AsyncImage(
        model = imageRequestBuilder
            .build(),
        contentDescription = contentDescription,
        imageLoader = imageLoader,
        modifier = modifier.blur(blurRadius, edgeTreatment),
        placeholder = placeholder,
        contentScale = contentScale,
    )
}
