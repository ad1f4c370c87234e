/*
 * Shows a remote image blurred, choosing how to blur by the running Android version. On S and
 * later everything, including the injected image loader, is handed to BlurAsyncImageByBlur; below
 * S a Coil request carries BlurTransformation3 and a plain AsyncImage draws it. The loader is
 * resolved before the branch, so both paths use the same cache setting.
 */
package com.fennoria.core_compose

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.transformations
import com.fennoria.core.api.Coil3ImageLoaderProvider
import androidx.compose.ui.graphics.painter.Painter
import org.koin.compose.koinInject
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Blurred AsyncImage; on API 31 and later the blur is delegated to
 * BlurAsyncImageByBlur, below that it is applied by BlurTransformation3 inside the Coil request.
 */
@Composable
fun BlurAsyncImage(
    url: String,
    contentDescription: String?,
    alignment: Painter?,
    contentScale: ContentScale,
    alpha: Dp = 16.dp,
    blurRadius: BlurredEdgeTreatment = BlurredEdgeTreatment.Rectangle,
    modifier: Modifier = Modifier,
    cacheEnabled: Boolean = true,
) {
    // The cacheEnabled flag goes to the Koin-provided Coil3ImageLoaderProvider, and the loader it
    // returns is used by both branches.
    val imageLoader = koinInject<Coil3ImageLoaderProvider>().getImageLoader(cacheEnabled)

    // SDK 12(S)以上と12未満で処理を分ける（12未満はぼかしをAndroidのAPIでなくCoilのTransformationで実装している）
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // SDK 12(S)以上ではAndroidのぼかしを使う
        BlurAsyncImageByBlur(url, contentDescription, alignment, contentScale, alpha, blurRadius, modifier, imageLoader)
    } else {
        // SDK 12未満ではCoilのぼかしTransformationを使う ... アルファはぼかしの濃度に影響する
        val context = LocalContext.current
        // The alpha Dp value is doubled and clamped to 0–25 to form the transformation's radius:
        // 8.dp gives 16, while the default 16.dp gives 32, capped at 25.
        val request = ImageRequest.Builder(context)
            .data(url)
            .transformations(BlurTransformation3(context, (alpha.value * 2f).coerceIn(0f, 25f)))
            .build()

        AsyncImage(
            model = request,
            contentDescription = contentDescription,
            imageLoader = imageLoader,
            modifier = modifier,
            placeholder = alignment,
            contentScale = contentScale,
        )
    }

}
